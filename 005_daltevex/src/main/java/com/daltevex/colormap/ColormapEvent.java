/*
 * Carries no data; it only signals that a colormap has changed.
 */
package com.daltevex.colormap;

public class ColormapEvent {
}
