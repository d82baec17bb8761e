/*
 * Callback that a palette invokes on its registered listeners after it changes.
 */
package com.daltevex.colormap.palette;

public interface PaletteListener {
    public void paletteChanged(PaletteEvent event);
}
