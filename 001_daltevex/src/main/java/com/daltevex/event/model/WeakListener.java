/*
 * Sits between ObservableSupport and a real listener so the list never keeps that listener
 * reachable; each event is either forwarded to the referent or, once the referent is gone, removes
 * this wrapper from its owner.
 */
package com.daltevex.event.model;

import com.daltevex.event.Event;
import com.daltevex.event.Listener;
import java.lang.ref.WeakReference;

/**
 * Holds a listener weakly and unregisters itself once the listener is collected.
 */
class WeakListener implements Listener {
    private final WeakReference ref;

    final ObservableSupport owner;

    public WeakListener(final ObservableSupport owner,
                        final Listener listener) {
        this.owner = owner;
        ref = new WeakReference(listener);
    }

    public void onEvent(final Event event) {
        final Listener l = getListener();
        if (l != null) {
            l.onEvent(event);
        } else {
            // Removal is lazy: it happens on the first event after collection, and until then the
            // stale entry stays in the list.
            owner.removeListener(this);
        }
    }

    final Listener getListener() {
        return (Listener) ref.get();
    }

    public String toString() {
        final Listener l = getListener();
        if (l != null) {
            return new StringBuilder().append("Weak[").append(l).append("]")
                    .toString();
        }
        return super.toString();
    }
}
