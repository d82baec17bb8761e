/*
 * Handles listener registration and the enabled flag for filters. Listeners live in a
 * CopyOnWriteArrayList, so notification walks a snapshot without locking. Adding and removing
 * synchronize on that list. A weak wrapper forwards events while its target is still reachable. It
 * removes itself at the first event after its target has been collected.
 */
package com.daltevex.filter.implementation;

import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract base class for implementing an {@code Filter}.
 * The base class implements the code for handling filter listeners,
 * including weak listeners, and enable/disable state.
 *
 * @param <E>
 */
public abstract class AbstractFilter<E> implements Filter<E> {
    /**
     * Changing this flag here notifies no listener.
     */
    private boolean enabled = true;

    private final List<FilterListener<E>> listeners = new CopyOnWriteArrayList<FilterListener<E>>();

    public boolean isEnabled() {
        return enabled;
    }

    protected void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
        }
    }

    public void addFilterListener(FilterListener<E> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Only the wrapper is held strongly, so the listener itself can be collected once the caller
     * drops it.
     */
    public void addWeakFilterListener(FilterListener<E> listener) {
        synchronized (listeners) {
            listeners.add(new WeakFilterListener(listener));
        }
    }

    public void removeFilterListener(FilterListener<E> listener) {
        synchronized (listeners) {
            // Given a plain listener, the loop matches either that listener or a weak wrapper
            // whose target equals it. If several match, the last match is removed. Given a
            // wrapper, as in the wrapper's own cleanup, that exact wrapper is removed.
            if (!(listener instanceof WeakFilterListener)) {
                FilterListener<E> toRemove = null;
                for (FilterListener<E> filterListener : listeners) {
                    FilterListener comparable;
                    if (filterListener instanceof WeakFilterListener)
                        comparable = ((WeakFilterListener) filterListener).getReference();
                    else
                        comparable = filterListener;
                    if (listener.equals(comparable)) {
                        toRemove = filterListener;
                    }
                }
                if (toRemove != null) {
                    boolean removed = listeners.remove(toRemove);
                    // The assertion only runs when assertions are enabled.
                    assert removed : listener;
                }
            } else {
                boolean removed = listeners.remove(listener);
                assert removed : listener;
            }
        }
    }

    public void removeFilterListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    protected void notifyFilteredChanged(FilterEvent<E> event) {
        // The copy-on-write snapshot lets a weak wrapper remove itself during this loop without
        // disturbing the iteration.
        for (FilterListener<E> listener : listeners) {
            listener.filterChanged(event);
        }
    }

    /**
     * Listener for weak references.
     *
     * @param <E>
     */
    private class WeakFilterListener<E> implements FilterListener<E> {
        private final WeakReference<FilterListener<E>> l_ref;

        public WeakFilterListener(FilterListener<E> listener) {
            l_ref = new WeakReference<FilterListener<E>>(listener);
        }

        public void filterChanged(FilterEvent event) {
            FilterListener<E> l = getReference();
            if (l != null) {
                l.filterChanged(event);
            } else {
                // The target is gone, so the wrapper unregisters itself; being a wrapper, it takes
                // the direct-removal branch.
                AbstractFilter.this.removeFilterListener((FilterListener) this);
            }
        }

        public FilterListener<E> getReference() {
            return l_ref.get();
        }
    }
}
