/*
 * Keeps listeners, each wrapped weakly, and delivers events to them in registration order.
 * addListener wraps a listener in a WeakListener, removeListener finds and drops its entry, and
 * subclasses call fireEvent to notify every entry. Because the list is a CopyOnWriteArrayList,
 * fireEvent walks a snapshot, so a WeakListener can unregister itself during delivery without
 * disturbing the loop.
 */
package com.daltevex.event.model;

import com.daltevex.event.Event;
import com.daltevex.event.Listener;
import com.daltevex.event.Observable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableSupport
        implements Observable {

    private boolean enabled = true;

    private final List listeners =
            new CopyOnWriteArrayList();

    public boolean isEnabled() {
        return enabled;
    }

    public void addListener(final Listener listener) {
        synchronized (listeners) {
            // Registering the same listener twice adds two wrappers, so it is then notified twice
            // per event.
            final WeakListener wl = new WeakListener(this, listener);
            listeners.add(wl);
        }
    }

    public void removeListener(final Listener listener) {
        synchronized (listeners) {
            // A plain listener is matched against the wrapped referents; a WeakListener passed in,
            // as WeakListener.onEvent does, is removed directly.
            if (!(listener instanceof WeakListener)) {
                // Look for the registered entry that wraps the given listener.
                Listener found = null;
                for (final Object o : listeners) {
                    Listener l;
                    if (o instanceof WeakListener) {
                        l = ((WeakListener) o).getListener();
                    } else {
                        l = (Listener) o;
                    }
                    // When several entries match, the last one wins, so one call drops one
                    // registration.
                    if (listener.equals(l)) {
                        found = (Listener) o;
                    }
                }
                if (found != null) {
                    final boolean b = listeners.remove(found);
                    assert b : listener;
                }
            } else {
                final boolean b = listeners.remove(listener);
                assert b : listener;
            }
        }
    }

    protected void fireEvent(final Event event) {
        for (final Object o : listeners) {
            final Listener l = (Listener) o;
            l.onEvent(event);
        }
    }
}
