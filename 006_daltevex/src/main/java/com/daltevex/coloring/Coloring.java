package com.daltevex.coloring;

/**
 * Tells which elements have a colour of their own.
 */
public interface Coloring<E> {

    boolean isColored(E element);
}
