/*
 * An event naming the selection that changed and the set of elements whose state flipped, as
 * passed in by the caller.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;

import java.util.Set;

public class SimpleSelectionEvent<E> implements SelectionEvent<E> {
    private final Selection<E> model;
    private final Set<E> changes;

    public SimpleSelectionEvent(Selection<E> model, Set<E> changes) {
        this.model = model;
        this.changes = changes;
    }

    @Override
	public Selection<E> getModel() {
        return model;
    }

    @Override
	public boolean isAffected(E element) {
        return changes.contains(element);
    }

    @Override
	public Iterable<E> getAffected() {
        return changes;
    }

    @Override
	public String toString() {
        // Each change is printed with its selection state at the moment toString runs, not at the
        // time of the event. A trailing comma comes before the closing brace.
        String s = new StringBuilder("SimpleSelectionEvent{").append("model=").append(model).append(", changes=").toString();
        for (E change : changes) {
            s = new StringBuilder(s).append(change).append("(").append(model.isSelected(change)).append("),").toString();
        }
        s = new StringBuilder(s).append('}').toString();
        return s;
    }
}
