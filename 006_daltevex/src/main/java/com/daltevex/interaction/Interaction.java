/*
 * Read side: getters expose the probing as a single selection, plus the selection, filter and
 * coloring, while getState and getExtendedState reduce these to one value per element, and
 * registered listeners get interactionChanged.
 */
package com.daltevex.interaction;

import com.daltevex.coloring.Coloring;
import com.daltevex.filter.Filter;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

/**
 * Probing, selection, filter and coloring of the same elements, with one display state per
 * element.
 */
public interface Interaction<E> {

    enum State {Filtered, Colored, Selected, Probed, Normal}

    /**
     * Splits Colored and Selected by whether the element is also probed.
     */
    enum ExtendedState {Filtered, Colored, ColoredProbed, Selected, SelectedProbed, Probed, Normal}

    SingleSelection<E> getProbing();

    Selection<E> getSelection();

    Filter<E> getFilter();

    Coloring<E> getColoring();

    State getState(E element);

    ExtendedState getExtendedState(E element);

    void addInteractionListener(InteractionListener<E> listener);

    void removeInteractionListener(InteractionListener<E> listener);
}
