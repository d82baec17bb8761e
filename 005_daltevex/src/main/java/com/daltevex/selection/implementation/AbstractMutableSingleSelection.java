/*
 * Adds a second listener list, for single-selection listeners, on top of the mutable selection
 * base. notifySelectedChanged hands each single-selection event first to these listeners and then
 * to the superclass's notification, so both kinds of listener see it. A nested weak wrapper
 * forwards events only while its target is still reachable and unregisters itself after that.
 * Removal accepts either the wrapper or the wrapped listener. Disabling clears the selection
 * before the flag changes.
 */
package com.daltevex.selection.implementation;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractMutableSingleSelection<E> extends AbstractMutableSelection<E> implements MutableSingleSelection<E> {
    /**
     * Copy-on-write lets notification iterate a snapshot, so a listener, including a dead weak
     * wrapper, can unregister itself mid-loop without a ConcurrentModificationException.
     */
    private final List<SingleSelectionListener<E>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Adds the specified listener to listener list.
     *
     * @param listener the SingleSelectionListener to add.
     */
    @Override
	public void addSingleSelectionListener(SingleSelectionListener<E> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the specified listener from listener list.
     *
     * @param listener the SingleSelectionListener to remove.
     */
    @Override
	public void removeSingleSelectionListener(SingleSelectionListener<E> listener) {
        // The lock makes the scan and the removal one step with respect to concurrent add or
        // remove calls.
        synchronized (listeners) {
            if (listener instanceof WeakSingleSelectionListener) {
                boolean removed = listeners.remove(listener);
                assert removed : listener;
            } else {
                SingleSelectionListener<E> toRemove = null;
                for (SingleSelectionListener<E> selectionListener : listeners) {
                    final SingleSelectionListener<E> comparable;
                    if (selectionListener instanceof WeakSingleSelectionListener) {
                        comparable = ((WeakSingleSelectionListener) selectionListener).getReference();
                    } else {
                        comparable = selectionListener;
                    }

                    // If the same listener is registered more than once, the last match is kept,
                    // so one call removes one registration.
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

    /**
     * Notify selection change.
     *
     * @param event the event to be fired
     */
	protected void notifySelectedChanged(SingleSelectionEvent<E> event) {
        for (SingleSelectionListener<E> listener : listeners) {
            listener.selectionChanged(event);
        }
        super.notifySelectedChanged(event);
    }

    private class WeakSingleSelectionListener<E> implements SingleSelectionListener<E> {
        private final WeakReference<SingleSelectionListener<E>> l_ref;

        public WeakSingleSelectionListener(SingleSelectionListener<E> listener) {
            l_ref = new WeakReference<SingleSelectionListener<E>>(listener);
        }

        @Override
		public void selectionChanged(SingleSelectionEvent<E> event) {
            SingleSelectionListener<E> l = getReference();
            if (l != null) {
                l.selectionChanged(event);
            } else {
                // This branch runs once the target has been garbage collected; passing the wrapper
                // itself takes the direct branch of remove.
                removeSingleSelectionListener((SingleSelectionListener) this);
            }
        }

        private SingleSelectionListener<E> getReference() {
            return l_ref.get();
        }

        @Override
		public String toString() {
            SingleSelectionListener<E> l = getReference();
            if (l != null) {
                return new StringBuilder("Weak[").append(l).append("]").toString();
            }
            return super.toString();
        }
    }

    @Override
	public void setEnabled(boolean enabled) {
        if (!enabled) {
            // Clearing has to come first, while the selection is still enabled, because clear
            // operations in subclasses such as SimpleSingleSelection do nothing once disabled.
            clearSelection();
        }
        super.setEnabled(enabled);
    }
}
