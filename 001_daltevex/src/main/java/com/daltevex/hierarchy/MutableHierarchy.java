/*
 * Marker for hierarchies whose structure may change; adds no methods.
 */
package com.daltevex.hierarchy;

public interface MutableHierarchy extends Hierarchy {
}
