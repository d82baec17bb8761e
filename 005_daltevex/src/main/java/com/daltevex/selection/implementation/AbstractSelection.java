/*
 * Base for selections: it holds the enabled flag and a list of selection listeners, held strongly
 * or weakly. Every change is announced by notifySelectedChanged, which hands the same event to
 * each registered listener in the order they were added. Toggling the enabled flag fires an event
 * with an empty affected set so listeners can react to the state change. A weak listener wraps the
 * real one in a WeakReference and drops itself from the list on the first event after the real one
 * is collected.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.Selection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractSelection<E> implements Selection<E> {
    private boolean enabled = true;
    /**
     * Copy-on-write iteration works on a snapshot, which lets a weak wrapper remove itself while
     * notification is still running.
     */
    private final List<SelectionListener<E>> listeners = new CopyOnWriteArrayList<>();

    @Override
	public boolean isEnabled() {
        return enabled;
    }

    @Override
	public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifySelectedChanged(new SimpleSelectionEvent<>(this, Collections.<E>emptySet()));
        }
    }

    @Override
	public void addSelectionListener(SelectionListener<E> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
	public void addWeakSelectionListener(SelectionListener<E> listener) {
        synchronized (listeners) {
            listeners.add(new WeakSelectionListener<>(listener));
        }
    }

    @Override
	public void removeSelectionListener(SelectionListener<E> listener) {
        synchronized (listeners) {
            // A wrapper is removed directly by equality. Anything else is matched against each
            // entry, with weak entries unwrapped first, so a listener added through
            // addWeakSelectionListener can be removed using the original object.
            if (listener instanceof AbstractSelection.WeakSelectionListener) {
                boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                SelectionListener<E> toRemove = null;
                for (SelectionListener<E> selectionListener : listeners) {
                    final SelectionListener<E> comparable;
                    if (selectionListener instanceof AbstractSelection.WeakSelectionListener) {
                        comparable = ((AbstractSelection.WeakSelectionListener) selectionListener).getReference();
                    } else {
                        comparable = selectionListener;
                    }

                    // When several entries match, the last one wins, so each call removes at most
                    // one registration. With assertions on, an unmatched wrapper fails the assert
                    // above.
                    if (listener.equals(comparable)) {
                        toRemove = selectionListener;
                    }
                }

                if (toRemove != null) {
                    boolean removed = listeners.remove(toRemove);
                    assert removed : listener;
                }
            }
        }
    }

    @Override
	public void removeSelectionListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Notify selection change.
     *
     * @param event the event to be fired
     */
    protected void notifySelectedChanged(SelectionEvent<E> event) {
        for (SelectionListener<E> listener : listeners) {
            listener.selectionChanged(event);
        }
    }

    private class WeakSelectionListener<E> implements SelectionListener<E> {
        private final WeakReference<SelectionListener<E>> l_ref;

        public WeakSelectionListener(SelectionListener<E> listener) {
            l_ref = new WeakReference<>(listener);
        }

        @Override
		public void selectionChanged(SelectionEvent<E> event) {
            SelectionListener<E> l = getReference();
            if (l != null) {
                l.selectionChanged(event);
            } else {
                // The referent is gone, so the wrapper unregisters itself; this only happens when
                // an event arrives.
                removeSelectionListener((SelectionListener) this);
            }
        }

        private SelectionListener<E> getReference() {
            return l_ref.get();
        }

        @Override
		public String toString() {
            SelectionListener<E> l = getReference();
            if (l != null) {
                return new StringBuilder("Weak[").append(l).append("]").toString();
            }
            return super.toString();
        }
    }
}
