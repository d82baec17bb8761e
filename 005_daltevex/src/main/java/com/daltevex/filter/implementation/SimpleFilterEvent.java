/*
 * Carries the filter that changed and the set of elements whose filtered state changed.
 */
package com.daltevex.filter.implementation;

import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterEvent;

import java.util.Set;

/**
 * Filter event.
 *
 * @param <E>
 */
public class SimpleFilterEvent<E> implements FilterEvent<E> {

    private final Filter<E> model;
    private final Set<E> changes;

    public SimpleFilterEvent(Filter<E> model, Set<E> changes) {
        this.model = model;
        // The set is stored without copying, so isAffected and getAffected see any later change
        // the caller makes to it.
        this.changes = changes;
    }

    public Filter<E> getModel() {
        return model;
    }

    public boolean isAffected(E element) {
        return changes.contains(element);
    }

    public Iterable<E> getAffected() {
        return changes;
    }
}
