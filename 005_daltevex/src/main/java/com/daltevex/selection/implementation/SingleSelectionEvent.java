/*
 * An event for a one-element selection that carries the model plus the elements selected before
 * and after the change.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SingleSelection;

import java.util.HashSet;
import java.util.Set;

public class SingleSelectionEvent<E> implements SelectionEvent<E> {
    private final SingleSelection<E> model;
    private final E previousSelection;
    private final E currentSelection;
    private Set<E> changes;

    public SingleSelectionEvent(SingleSelection<E> model, E previousSelection, E currentSelection) {
        this.model = model;
        this.previousSelection = previousSelection;
        this.currentSelection = currentSelection;
    }

    public SingleSelection<E> getModel() {
        return model;
    }

    public E getPreviousSelection() {
        return previousSelection;
    }

    public E getCurrentSelection() {
        return currentSelection;
    }

    public boolean isAffected(E element) {
        // element must not be null, since equals is called on it; a null previous or current
        // selection simply never matches.
        if (element.equals(previousSelection) || element.equals(currentSelection)) {
            return true;
        } else {
            return false;
        }
    }

    public Iterable<E> getAffected() {
        // Built on the first call and then cached. It can contain null when either side was empty,
        // and it holds one entry when both sides are equal.
        if (changes == null) {
            changes = new HashSet<>();
            changes.add(previousSelection);
            changes.add(currentSelection);
        }
        return changes;
    }
}
