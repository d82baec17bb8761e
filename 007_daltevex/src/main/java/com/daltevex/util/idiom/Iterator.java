/*
 * Empty marker interface that declares no methods despite sharing java.util.Iterator's name.
 */
package com.daltevex.util.idiom;

public interface Iterator {
}
