package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSelection;

import java.util.Set;

/**
 * Base of the mutable selections: adds the single-element and array forms of selecting.
 */
public abstract class AbstractMutableSelection<E> extends AbstractSelection<E> implements MutableSelection<E> {

    /**
     * Makes the element the only selected one.
     */
    public abstract void setSelected(E element);

    public abstract void setSelectedElements(E... elements);

    public abstract Set<E> getSelectedSet();
}
