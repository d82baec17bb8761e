/*
 * A selection that holds a single element, exposed directly, with its own kind of listener.
 */
package com.daltevex.selection;

public interface SingleSelection<E> extends Selection<E> {

    E getSelected();

    void addSingleSelectionListener(SingleSelectionListener<E> listener);

    void removeSingleSelectionListener(SingleSelectionListener<E> listener);

}
