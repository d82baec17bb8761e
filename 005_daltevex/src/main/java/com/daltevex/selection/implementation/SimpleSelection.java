/*
 * A multi-element selection backed by an insertion-ordered set. Each mutator acts only while
 * enabled: it works out which elements change state, updates the set and fires one
 * SimpleSelectionEvent whose affected set holds those elements. setSelected with one argument and
 * setSelectedElements replace the whole selection. The two-argument setSelected forms add or
 * remove elements without touching the others. Readers get an unmodifiable view, the live iterator
 * or a comma-joined string.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSelection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * This default implementation of a selection is the simplest implementation possible.
 */
public final class SimpleSelection<E> extends AbstractMutableSelection<E> implements MutableSelection<E> {
    private final Set<E> selected = new LinkedHashSet<>();

    @Override
	public void clearSelection() {
        // An empty selection fires nothing. The event carries a copy of the old contents because
        // the set is cleared before notifying.
        if (isEnabled() && isActive()) {
            Set<E> changes = new HashSet<>();
            changes.addAll(selected);
            selected.clear();
            notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
        }
    }

    @Override
	public boolean isActive() {
        return !selected.isEmpty();
    }

    @Override
	public boolean isSelected(E element) {
        return selected.contains(element);
    }

    @Override
	public void setSelected(E e) {
        if (isEnabled()) {
            if (e != null) {
                // Builds the symmetric difference of old and new. With {a,b} selected,
                // setSelected(b) leaves changes {a} and ends with {b}. setSelected(c) gives
                // changes {a,b,c} and ends with {c}. Re-selecting a lone b gives no changes and no
                // event.
                Set<E> changes = new HashSet<>();
                for (E element : selected) {
                    changes.add(element);
                }

                if (!isSelected(e)) {
                    changes.add(e);

                    selected.add(e);
                } else {
                    changes.remove(e);
                }

                if (changes.size() > 0) {
                    // The set is rebuilt to hold only e, which also drops e's earlier position in
                    // the order.
                    selected.clear();
                    selected.add(e);
                    notifySelectedChanged(new SimpleSelectionEvent<>(SimpleSelection.this, changes));
                }
            } else {
                // A null argument means clear.
                clearSelection();
            }
        }
    }

    public void setSelected(E element, boolean selected) {
        // Null elements are ignored, and the event fires only if the element's state actually
        // flips.
        if (isEnabled() && element != null) {
            if (selected) {
                if (!isSelected(element)) {
                    Set<E> changes = new HashSet<>();
                    changes.add(element);

                    this.selected.add(element);
                    notifySelectedChanged(new SimpleSelectionEvent<>(SimpleSelection.this, changes));
                }
            } else {
                if (isSelected(element)) {
                    Set<E> changes = new HashSet<>();
                    changes.add(element);

                    this.selected.remove(element);
                    notifySelectedChanged(new SimpleSelectionEvent<>(SimpleSelection.this, changes));
                }
            }
        }
    }

    @Override
	public void setSelected(Iterable<E> elements, boolean selected) {
        if (isEnabled() && elements != null) {
            if (selected) {
                Set<E> changes = new HashSet<>();
                for (E element : elements) {
                    if (!isSelected(element)) {
                        changes.add(element);
                        this.selected.add(element);
                    }
                }

                // This form notifies even when nothing changed; in that case the event's affected
                // set is empty.
                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
            } else {
                Set<E> changes = new HashSet<>();
                for (E element : elements) {
                    if (isSelected(element)) {
                        changes.add(element);
                        this.selected.remove(element);
                    }
                }

                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
            }
        }
    }

    @Override
	public void setSelectedElements(E... elements) {
        if (isEnabled() && elements != null) {
            Set<E> changes = new HashSet<>();
            // previous snapshots the old selection so that elements added in the loop below are
            // not mistaken for old ones.
            Set<E> previous = new HashSet<>(selected);
            for (E element : selected) {
                changes.add(element);
            }

            // Same symmetric difference as setSelected(E): old {a,b} with elements (b,c) leaves
            // changes {a,c}, and the set is rebuilt in argument order as {b,c}.
            for (E element : elements) {
                if (!previous.contains(element)) {
                    changes.add(element);
                    selected.add(element);
                } else {
                    changes.remove(element);
                }
            }

            if (changes.size() > 0) {
                selected.clear();
                for (E element : elements) {
                    selected.add(element);
                }
                notifySelectedChanged(new SimpleSelectionEvent<>(SimpleSelection.this, changes));
            }
        }
    }

    @Override
	public void setSelectedElements(Iterable<E> elements) {
        // Works like the varargs form. The iterable is walked twice, so it must yield the same
        // elements on each pass.
        if (isEnabled() && elements != null) {
            Set<E> changes = new HashSet<>();
            Set<E> previous = new HashSet<>(selected);
            for (E element : selected) {
                changes.add(element);
            }

            for (E element : elements) {
                if (!previous.contains(element)) {
                    changes.add(element);
                    selected.add(element);
                } else {
                    changes.remove(element);
                }
            }

            if (changes.size() > 0) {
                selected.clear();
                for (E element : elements) {
                    selected.add(element);
                }
                notifySelectedChanged(new SimpleSelectionEvent<>(SimpleSelection.this, changes));
            }
        }
    }

    @Override
	public int getSelectedCount() {
        return selected.size();
    }

    @Override
	public Set<E> getSelectedSet() {
        // A read-only view, so later selection changes show through it.
        return Collections.unmodifiableSet(selected);
    }

    /**
     * Returns an iterator over the selected elements, in the order they were
     * selected. No transformations are applied to the iterator.
     *
     * @return an <code>Iterator</code> over the selected elements
     */
    @Override
	public Iterator<E> iterator() {
        return selected.iterator();
    }

    /**
     * Returns the state of this selection.
     * The returned <code>String</code> is useful for debugging purposes only.
     *
     * @return a string representation of this selection
     */
    @Override
	public String toString() {
        // Elements are joined with commas and no brackets; an empty selection gives an empty
        // string.
        String selected = "";
        boolean first = true;
        for (E s : this.selected) {
            if (!first) {
                selected += ",";
            } else {
                first = false;
            }
            selected += s;
        }

        return selected;
    }

}
