/*
 * Adds to a Coloring the means to set an element's colour.
 */
package com.daltevex.coloring;

import java.awt.Color;

public interface MutableColoring<E> extends Coloring<E> {

    void setColor(E element, Color color);
}
