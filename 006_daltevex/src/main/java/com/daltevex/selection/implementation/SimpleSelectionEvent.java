/*
 * A selection event that carries the set of elements whose selected state changed, and answers
 * membership questions from that set.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;

import java.util.Set;

public class SimpleSelectionEvent<E> implements SelectionEvent<E> {

    private final Selection<E> model;
    /**
     * Stored by reference, not copied; SimpleSelection builds a fresh set for each event.
     */
    private final Set<E> changes;

    public SimpleSelectionEvent(Selection<E> model, Set<E> changes) {
        this.model = model;
        this.changes = changes;
    }

    @Override
    public Selection<E> getModel() {
        return model;
    }

    public boolean isAffected(E element) {
        return changes.contains(element);
    }
}
