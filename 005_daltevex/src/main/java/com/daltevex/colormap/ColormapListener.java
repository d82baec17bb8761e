/*
 * Callback that a colormap invokes on each of its listeners after it changes.
 */
package com.daltevex.colormap;

public interface ColormapListener {
    public void colormapChanged(ColormapEvent event);
}
