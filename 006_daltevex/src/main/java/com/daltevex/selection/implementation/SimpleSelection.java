/*
 * A multi-element selection backed by a hash set. Each mutator acts only while the selection is
 * enabled, collects the elements whose state it actually changed, and sends them to listeners in
 * one event.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSelection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class SimpleSelection<E> extends AbstractMutableSelection<E> implements MutableSelection<E> {

    /**
     * Iteration follows the hash set's order, not insertion order.
     */
    private final Set<E> selected = new HashSet<>();

    @Override
    public void clearSelection() {
        // Clearing an empty selection sends no event, because isActive is false then.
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
    public void setSelected(E element, boolean select) {
        // Null elements are ignored, and an element already in the requested state sends no event.
        if (isEnabled() && element != null) {
            if (select) {
                if (!isSelected(element)) {
                    Set<E> changes = new HashSet<>();
                    changes.add(element);

                    selected.add(element);
                    notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
                }
            } else {
                if (isSelected(element)) {
                    Set<E> changes = new HashSet<>();
                    changes.add(element);

                    selected.remove(element);
                    notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
                }
            }
        }
    }

    @Override
    public void setSelected(Iterable<E> elements, boolean select) {
        // Elements already in the requested state are skipped, so the event can list fewer
        // elements than were given; it is sent even when nothing changed.
        if (isEnabled() && elements != null) {
            if (select) {
                Set<E> changes = new HashSet<>();
                for (E element : elements) {
                    if (!isSelected(element)) {
                        changes.add(element);

                        selected.add(element);
                    }
                }
                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
            } else {
                Set<E> changes = new HashSet<>();
                for (E element : elements) {
                    if (isSelected(element)) {
                        changes.add(element);

                        selected.remove(element);
                    }
                }
                notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
            }
        }
    }

    @Override
    public void setSelectedElements(Iterable<E> elements) {
        if (isEnabled() && elements != null) {
            Set<E> changes = new HashSet<>();
            // changes starts as the old selection; each new element is then removed if it was
            // already selected or added if not, which leaves the symmetric difference. For
            // example, old {a,b} and new {b,c} give changes {a,c}.
            for (E element : selected) {
                changes.add(element);
            }
            Set<E> previous = new HashSet<>(selected);
            for (E element : elements) {
                if (!previous.contains(element)) {
                    changes.add(element);
                    selected.add(element);
                } else {
                    changes.remove(element);
                }
            }
            // The set is rebuilt from elements, so the iterable is traversed twice and must yield
            // the same elements both times.
            selected.clear();
            for (E element : elements) {
                selected.add(element);
            }
            notifySelectedChanged(new SimpleSelectionEvent<>(this, changes));
        }
    }

    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    @Override
    public Iterator<E> iterator() {
        return selected.iterator();
    }

    /**
     * Each element is followed by a comma, including the last one; an empty selection gives an
     * empty string.
     */
    public String toString() {
        String s = "";
        for (E v : selected) {
            s += v + ",";
        }

        return s;
    }
}
