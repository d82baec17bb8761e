/*
 * Interface whose one method reports a boolean null state.
 */
package com.daltevex.idiom;

public interface Nullable {
    public boolean isNull ();
}
