/*
 * The write side of a selection: clearing it, selecting or deselecting single elements or groups,
 * and replacing its whole content.
 */
package com.daltevex.selection;

public interface MutableSelection<E> extends Selection<E> {

    void clearSelection();

    void setSelected(E element, boolean select);

    void setSelected(Iterable<E> elements, boolean select);

    void setSelectedElements(Iterable<E> elements);
}
