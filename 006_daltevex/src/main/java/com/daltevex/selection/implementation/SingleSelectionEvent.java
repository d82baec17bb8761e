/*
 * Describes a single-selection change by the element selected before it and the one selected after
 * it; either may be null when the selection was empty or was cleared. An element counts as
 * affected when it equals either of them.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SingleSelection;

public class SingleSelectionEvent<E> implements SelectionEvent<E> {

    private final SingleSelection<E> model;
    private final E previousSelection;
    private final E currentSelection;

    public SingleSelectionEvent(SingleSelection<E> model, E previousSelection, E currentSelection) {
        this.model = model;
        this.previousSelection = previousSelection;
        this.currentSelection = currentSelection;
    }

    @Override
    public Selection<E> getModel() {
        return model;
    }

    private E getPreviousSelection() {
        return previousSelection;
    }

    private E getCurrentSelection() {
        return currentSelection;
    }

    @Override
    public boolean isAffected(E element) {
        // The element argument is dereferenced, so null throws NullPointerException; this check
        // uses equals, while SimpleSingleSelection compares by reference.
        if (element.equals(previousSelection) || element.equals(currentSelection)) {
            return true;
        }
        return false;
    }
}
