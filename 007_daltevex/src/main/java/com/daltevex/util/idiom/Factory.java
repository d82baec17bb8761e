/*
 * Empty marker interface for factories; it declares no methods.
 */
package com.daltevex.util.idiom;

public interface Factory {
}
