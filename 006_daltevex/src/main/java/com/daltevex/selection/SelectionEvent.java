/*
 * Describes one selection change: the model it came from and which elements it touched.
 */
package com.daltevex.selection;

public interface SelectionEvent<E> {

    public Selection<E> getModel();

    public boolean isAffected(E element);

    public Iterable<E> getAffected();
}
