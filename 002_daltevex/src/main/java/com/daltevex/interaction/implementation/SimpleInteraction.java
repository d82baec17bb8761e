/*
 * Combines four mutable state holders, a single probed element, a selection, a filter and a
 * coloring, into one interaction object and derives a display state per element from them. Setters
 * pass on to the matching holder, and the getters hand out the same holder instances, so changes
 * made through either path are seen by both.
 */
package com.daltevex.interaction.implementation;

import com.daltevex.coloring.Coloring;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.filter.Filter;
import com.daltevex.filter.MutableFilter;
import com.daltevex.interaction.Interaction;
import com.daltevex.interaction.MutableInteraction;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SingleSelection;

import java.awt.Color;
import java.util.List;

public final class SimpleInteraction<E> extends AbstractInteraction<E> implements MutableInteraction<E> {

    private final MutableSingleSelection<E> probing;

    private final MutableSelection<E> selection;

    private final MutableFilter<E> filter;

    private final MutableColoring<E> coloring;

    public SimpleInteraction(MutableSingleSelection<E> probing, MutableSelection<E> selection, MutableFilter<E> filter, MutableColoring<E> coloring) {
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.coloring = coloring;
    }

    @Override
    public SingleSelection<E> getProbing() {
        return probing;
    }

    @Override
    public Selection<E> getSelection() {
        return selection;
    }

    @Override
    public Filter<E> getFilter() {
        return filter;
    }

    @Override
    public Coloring<E> getColoring() {
        return coloring;
    }

    /**
     * Precedence is filtered, colored, selected, probed, normal: a filtered element reports
     * Filtered even if it is also colored, selected or probed, and only the first match counts.
     */
    @Override
    public Interaction.State getState(E element) {
        if (filter.isFiltered(element)) {
            return Interaction.State.Filtered;
        }
        if (coloring.isColored(element)) {
            return Interaction.State.Colored;
        }
        if (selection.isSelected(element)) {
            return Interaction.State.Selected;
        }
        if (probing.isSelected(element)) {
            return Interaction.State.Probed;
        }
        return Interaction.State.Normal;
    }

    /**
     * Like getState but keeps the probe visible for colored and selected elements; a filtered
     * element still reports plain Filtered, and an element both colored and selected gets a
     * Colored variant because coloring is checked first.
     */
    @Override
    public Interaction.ExtendedState getExtendedState(E element) {
        if (filter.isFiltered(element)) {
            return Interaction.ExtendedState.Filtered;
        }
        if (coloring.isColored(element)) {
            if (probing.isSelected(element)) {
                return Interaction.ExtendedState.ColoredProbed;
            }
            return Interaction.ExtendedState.Colored;
        }
        if (selection.isSelected(element)) {
            if (probing.isSelected(element)) {
                return Interaction.ExtendedState.SelectedProbed;
            }
            return Interaction.ExtendedState.Selected;
        }
        if (probing.isSelected(element)) {
            return Interaction.ExtendedState.Probed;
        }
        return Interaction.ExtendedState.Normal;
    }

    @Override
    public void setProbed(E element) {
        probing.setSelected(element);
    }

    @Override
    public void setSelected(E element, boolean selected) {
        selection.setSelected(element, selected);
    }

    /**
     * Only adds to the selection; elements already selected but absent from the list stay
     * selected.
     */
    @Override
    public void setSelected(List<E> elements) {
        for (E element : elements) {
            selection.setSelected(element, true);
        }
    }

    @Override
    public void setColoring(E element, Color color) {
        coloring.setColor(element, color);
    }

    /**
     * The lock goes unchanged to the filter.
     */
    @Override
    public void setFiltered(E element, boolean filtered, Object lock) {
        filter.setFiltered(element, filtered, lock);
    }
}
