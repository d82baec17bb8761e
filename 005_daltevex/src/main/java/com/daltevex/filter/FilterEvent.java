package com.daltevex.filter;

/**
 * Tells which elements changed their filtered state.
 */
public interface FilterEvent<E> {

    Filter<E> getModel();

    boolean isAffected(E element);

    Iterable<E> getAffected();
}
