/*
 * Tracks filtered elements, mapping each element to the set of lock objects holding it. An element
 * stays filtered until every lock has released it. Events fire only when an element enters or
 * leaves the map, never when another lock joins an element that is already filtered. Every mutator
 * does nothing while the filter is disabled.
 */
package com.daltevex.filter.implementation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Basic filter implementation.
 *
 * @param <E>
 */
public final class SimpleFilter<E> extends AbstractMutableFilter<E> {

    /**
     * Every key maps to a non-empty lock set; a set that becomes empty has its key removed.
     */
    private final Map<E, Set<Object>> filtered = new HashMap<E, Set<Object>>();

    public boolean isActive() {
        return !filtered.isEmpty();
    }

    /**
     * True whichever lock holds the element.
     */
    public boolean isFiltered(E element) {
        return filtered.containsKey(element);
    }

    public void clearFilter() {
        if (isEnabled()) {
            if (isActive()) {
                // The key set is copied first, because as a live view it would be emptied along
                // with the map.
                Set<E> changes = new HashSet<E>();
                changes.addAll(filtered.keySet());

                filtered.clear();

                notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
            }
        }
    }

    public void clearFilter(Object lock) {
        if (isEnabled()) {
            if (isActive()) {
                List<E> toRemove = new ArrayList<E>();
                // Elements are gathered first and removed after the loop, so the map is not
                // changed while its key set is iterated. Example: a is held by L1 and L2, and b by
                // L1 alone. Here clearFilter(L1) unfilters only b.
                for (E element : filtered.keySet()) {
                    Set set = filtered.get(element);
                    if (set.contains(lock)) {
                        set.remove(lock);
                        if (set.isEmpty()) {
                            toRemove.add(element);
                        }
                    }
                }

                if (!toRemove.isEmpty()) {
                    Set<E> changes = new HashSet<E>();
                    for (E e : toRemove) {
                        changes.add(e);
                        filtered.remove(e);
                    }

                    notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
                }

            }
        }
    }

    public boolean isFiltered(E element, Object lock) {
        if (filtered.containsKey(element)) {
            Set<Object> set = filtered.get(element);
            if (set != null) {
                if (set.contains(lock)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public boolean isOnlyFiltered(E element, Object lock) {
        if (filtered.containsKey(element)) {
            Set<Object> set = filtered.get(element);
            if (set != null) {
                // True only when this lock is the sole holder, so releasing it would unfilter the
                // element.
                if (set.size() == 1 && set.contains(lock)) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    public int getFilteredCount() {
        return filtered.size();
    }

    /**
     * The parameter shadows the field; this.filtered is the map.
     */
    public void setFiltered(E element, boolean filtered, Object lock) {
        if (isEnabled()) {
            if (filtered) {

                if (!this.filtered.containsKey(element)) {
                    Set<Object> set = new HashSet<Object>();
                    set.add(lock);

                    this.filtered.put(element, set);

                    Set<E> changes = new HashSet<E>();
                    changes.add(element);

                    notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
                } else {
                    Set<Object> set = this.filtered.get(element);
                    // The element is already filtered, so recording another lock changes nothing
                    // visible and fires no event.
                    set.add(lock);
                }
            } else {
                if (this.filtered.containsKey(element)) {
                    Set set = this.filtered.get(element);

                    // Removing a lock that is not held leaves the set unchanged, so no event
                    // follows.
                    set.remove(lock);
                    if (set.isEmpty()) {
                        this.filtered.remove(element);

                        Set<E> changes = new HashSet<E>();
                        changes.add(element);

                        notifyFilteredChanged(new SimpleFilterEvent<E>(this, changes));
                    }

                }
            }
        }
    }

    /**
     * This iterates the live key set, so calling remove on the iterator unfilters an element
     * without firing any event.
     */
    public Iterator<E> iterator() {
        return filtered.keySet().iterator();
    }
}
