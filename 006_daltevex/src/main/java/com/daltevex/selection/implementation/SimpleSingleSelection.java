/*
 * A single-element selection that holds one reference, where null means nothing is selected. Every
 * change goes through setSelected(E), which fires a SingleSelectionEvent with the previous and the
 * new element only when the selection is enabled and the reference actually changes. The bulk
 * operations throw UnsupportedOperationException.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;

import java.util.Iterator;

/**
 * A simple selection model for one selected object.
 *
 */
public class SimpleSingleSelection<E> extends AbstractMutableSelection<E> implements MutableSingleSelection<E> {
    
    private E selected;

    public SimpleSingleSelection() {
    }

    public void clearSelection() {
        if (isEnabled()) {
            setSelected(null);
        }
    }

    public boolean isActive() {
        if (selected != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares by reference, not by equals, so an equal but distinct object counts as not
     * selected.
     */
    public boolean isSelected(E element) {
        if (selected != null && selected == element) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selecting replaces the current element; deselecting clears only when the given element is
     * the one selected.
     */
    public void setSelected(E element, boolean select) {
        if (isEnabled()) {
            if (select) {
                setSelected(element);
            } else {
                if (isSelected(element)) {
                    setSelected(null);
                }
            }
        }
    }
    
    public void setSelected(Iterable<E> elements, boolean select) {
        throw new UnsupportedOperationException();
    }    

    public void setSelectedElements(Iterable<E> elements) {
        throw new UnsupportedOperationException();
    }
    
    public E getSelected() {
        return selected;
    }

    public void setSelected(E element) {
        // Uses a reference comparison; passing null clears the selection and reports the old
        // element as the previous one.
        if (isEnabled() && selected != element) {
            E previousSelected = selected;
            selected = element;
            notifySelectedChanged(new SingleSelectionEvent<>(this, previousSelected, element));
        }
    }

    public int getSelectedCount() {
        return isActive() ? 1 : 0;
    }

    public Iterator<E> iterator() {
        // Yields the selected element at most once; whether it yields anything at all is fixed
        // when the iterator is created.
        return new Iterator<E>() {
            // Nothing to fetch when no element is selected
            boolean fetched = !isActive();
            
            public boolean hasNext() {
                return !fetched;
            }

            public E next() {
                fetched = true;
                return getSelected();
            }

            public void remove() {
                throw new UnsupportedOperationException();          
            }
        };
    }
}
