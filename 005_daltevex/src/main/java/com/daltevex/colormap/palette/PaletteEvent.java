/*
 * Carries no data; it only signals that a palette changed.
 */
package com.daltevex.colormap.palette;

public class PaletteEvent {
}
