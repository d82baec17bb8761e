/*
 * A single selection whose one selected element can be replaced through setSelected.
 */
package com.daltevex.selection;

public interface MutableSingleSelection<E> extends SingleSelection<E>, MutableSelection<E> {

    public void setSelected(E element);

}
