/*
 * Holds at most one selected element, with null meaning none. Every change goes through
 * setSelected(E), which fires a SingleSelectionEvent with the previous and new element through the
 * inherited notification. Clearing and the two-argument form both reduce to that call. Bulk
 * setters throw UnsupportedOperationException.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class SimpleSingleSelection<E> extends AbstractMutableSingleSelection<E> implements MutableSingleSelection<E> {
    private E selected;

    public SimpleSingleSelection(E selected) {
        this.selected = selected;
    }

    public SimpleSingleSelection() {
    }

    @Override
	public void clearSelection() {
        if (isEnabled()) {
            setSelected(null);
        }
    }

    @Override
	public boolean isActive() {
        if (selected != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
	public boolean isSelected(E element) {
        // Uses equals, unlike the reference test in setSelected(E).
        if (selected != null && selected.equals(element)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
	public void setSelected(E element, boolean selected) {
        if (isEnabled()) {
            if (selected) {
                setSelected(element);
            } else if (isSelected(element)) {
                setSelected(null);
            }
        }
    }

    @Override
	public void setSelected(Iterable<E> elements, boolean selected) {
        throw new UnsupportedOperationException();
    }

    @Override
	public void setSelectedElements(E... elements) {
        throw new UnsupportedOperationException();
    }

    @Override
	public void setSelectedElements(Iterable<E> elements) {
        throw new UnsupportedOperationException();
    }

    @Override
	public E getSelected() {
        return selected;
    }

    @Override
	public void setSelected(E element) {
        if (isEnabled()) {
            // Reference comparison: an equal but distinct object still counts as a change and
            // fires an event, while setting the same instance again does nothing.
            if (selected != element) {
                E previousSelected = selected;
                selected = element;
                notifySelectedChanged(new SingleSelectionEvent<E>(this, previousSelected, element));
            }
        }
    }

    @Override
	public int getSelectedCount() {
        return isActive() ? 1 : 0;
    }

    @Override
	public Set<E> getSelectedSet() {
        if (selected != null) {
            return Collections.singleton(selected);
        } else {
            return Collections.emptySet();
        }
    }

    @Override
	public Iterator<E> iterator() {
        return new Iterator<E>() {
            // Nothing to fetch when there is no selection
            boolean fetched = !isActive();

            @Override
			public boolean hasNext() {
                return !fetched;
            }

            @Override
			public E next() {
                fetched = true;
                // Reads the selection at call time, so the result can be null or a different
                // element if the selection changed after the iterator was made.
                return getSelected();
            }

            @Override
			public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

}
