/*
 * Combines four models over the same elements: a single-element probing selection, a multi-element
 * selection, a filter and a coloring. The constructor registers listeners so that changes in
 * probing, selection and filter reach the interaction listeners; setColoring notifies them
 * directly. getState and getExtendedState turn the four models into one display state per element
 * using a fixed order of precedence. The setters pass each request on to the matching model.
 */
package com.daltevex.interaction.implementation;

import com.daltevex.coloring.Coloring;
import com.daltevex.coloring.MutableColoring;
import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.interaction.Interaction;
import com.daltevex.interaction.MutableInteraction;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.SingleSelection;

import java.awt.Color;
import java.util.List;

public final class SimpleInteraction<E> extends AbstractInteraction<E> implements MutableInteraction<E> {

    /**
     * Holds at most one element, through the single-selection interface.
     */
    private final MutableSingleSelection<E> probing;
    private final MutableSelection<E> selection;
    private final MutableFilter<E> filter;
    private final MutableColoring<E> coloring;

    public SimpleInteraction(MutableSingleSelection<E> probing, MutableSelection<E> selection, MutableFilter<E> filter, MutableColoring<E> coloring) {
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.coloring = coloring;

        // A change of any sub-model is a change of the interaction.
        SelectionListener<E> selectionListener = new SelectionListener<E>() {
            public void selectionChanged(SelectionEvent<E> event) {
                notifyInteractionChanged();
            }
        };
        probing.addSelectionListener(selectionListener);
        selection.addSelectionListener(selectionListener);
        filter.addFilterListener(new FilterListener<E>() {
            public void filterChanged(FilterEvent<E> event) {
                notifyInteractionChanged();
            }
        });
    }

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

    public Coloring<E> getColoring() {
        return coloring;
    }

    /**
     * Precedence is filtered, then colored, then selected, then probed, so an element that is both
     * selected and probed reports Selected.
     */
    public Interaction.State getState(E obj) {
        if (filter.isFiltered(obj)) {
            return Interaction.State.Filtered;
        } else if (coloring.isColored(obj)) {
            return Interaction.State.Colored;
        } else if (selection.isSelected(obj)) {
            return Interaction.State.Selected;
        } else if (probing.isSelected(obj)) {
            return Interaction.State.Probed;
        } else {
            return Interaction.State.Normal;
        }
    }

    /**
     * Uses the same precedence but combines probing with colored and selected: a colored element
     * that is also probed gives ColoredProbed, while a filtered element stays Filtered whatever
     * else applies.
     */
    public Interaction.ExtendedState getExtendedState(E obj) {
        if (filter.isFiltered(obj)) {
            return Interaction.ExtendedState.Filtered;
        } else if (coloring.isColored(obj)) {
            if (probing.isSelected(obj)) {
                return Interaction.ExtendedState.ColoredProbed;
            } else {
                return Interaction.ExtendedState.Colored;
            }
        } else if (selection.isSelected(obj)) {
            if (probing.isSelected(obj)) {
                return Interaction.ExtendedState.SelectedProbed;
            } else {
                return Interaction.ExtendedState.Selected;
            }
        } else if (probing.isSelected(obj)) {
            return Interaction.ExtendedState.Probed;
        } else {
            return Interaction.ExtendedState.Normal;
        }
    }

    @Override
    public void setProbed(E obj) {
        probing.setSelected(obj);
    }
    
    public void setSelected(E element, boolean select) {
        selection.setSelected(element, select);
    }

    /**
     * Only adds elements: ones already selected but missing from the list stay selected, and each
     * element sets its selection in a separate call.
     */
    public void setSelected(List<E> elements) {
        for (E element : elements) {
            selection.setSelected(element, true);
        }
    }

    @Override
    public void setColoring(E element, Color color) {
        coloring.setColor(element, color);
        // The coloring has no listeners of its own.
        notifyInteractionChanged();
    }

    /**
     * The lock object is passed to the filter unchanged.
     */
    public void setFiltered(E element, boolean filtered, Object lock) {
        filter.setFiltered(element, filtered, lock);
    }

}
