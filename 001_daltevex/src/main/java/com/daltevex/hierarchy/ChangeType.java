/*
 * Kinds of hierarchy change carried by a ChangeEvent.
 */
package com.daltevex.hierarchy;

public enum ChangeType {
    Inserted, Changed, Removed, StructureChanged
}
