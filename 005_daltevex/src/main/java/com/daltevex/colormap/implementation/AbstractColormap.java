/*
 * Keeps the listener list shared by colormap implementations and fires change events to it.
 * Listeners are held either directly or through a weak wrapper. The wrapper forwards events while
 * its target is alive and removes itself on the first event after the target has been collected.
 * Subclasses call notifyColormapChanged after each change.
 */
package com.daltevex.colormap.implementation;

import com.daltevex.colormap.Colormap;
import com.daltevex.colormap.ColormapEvent;
import com.daltevex.colormap.ColormapListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract implementation of the {@link Colormap} interface.
 */
public abstract class AbstractColormap implements Colormap {
    /**
     * A copy-on-write list lets notification iterate without the lock, even while a weak wrapper
     * removes itself during that iteration.
     */
    private final List<ColormapListener> listeners = new CopyOnWriteArrayList<ColormapListener>();

    /**
     * Creates a new instance.
     */
    protected AbstractColormap() {
    }

    @Override
    public void addColormapListener(ColormapListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void addWeakColormapListener(ColormapListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakColormapListener(listener));
        }
    }

    @Override
    public void removeColormapListener(ColormapListener listener) {
        synchronized (listeners) {
            // A plain listener may be registered directly or inside a weak wrapper, so both forms
            // are matched against the referent.
            if (!(listener instanceof WeakColormapListener)) {
                // remove ordinary listeners and weak listeners pointing to the listener
                ColormapListener toRemove = null;
                for (ColormapListener l : listeners) {
                    ColormapListener lr;
                    if (l instanceof WeakColormapListener) {
                        lr = ((WeakColormapListener) l).getReference();
                    } else {
                        lr = l;
                    }
                    // The last matching entry wins, and only that one entry is removed, even if
                    // the listener was added more than once.
                    if (listener.equals(lr)) toRemove = l;
                }
                if (toRemove != null) {
                    boolean removed = listeners.remove(toRemove);
                    assert (removed) : (listener);
                }
            } else {
                // remove weak listeners
                boolean removed = listeners.remove(listener);
                // A wrapper is removed by identity; with assertions enabled, a wrapper that is no
                // longer in the list trips this assert.
                assert (removed) : (listener);
            }
        }
    }

    public void removeColormapListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /**
     * Iterates a snapshot of the list, so listeners added or removed during delivery do not affect
     * this round.
     */
    protected void notifyColormapChanged(ColormapEvent event) {
        for (ColormapListener listener : listeners)
            listener.colormapChanged(event);
    }

    private class WeakColormapListener implements ColormapListener {
        private final WeakReference<ColormapListener> l_ref;

        /**
         * Creates a new weak change listener.
         * A weak change listener is automatically removed from the list of listeners
         * if it is garbage collected.
         *
         * @param listener change listener
         */
        public WeakColormapListener(ColormapListener listener) {
            l_ref = new WeakReference<ColormapListener>(listener);
        }

        @Override
        public void colormapChanged(ColormapEvent event) {
            ColormapListener l = getReference();
            if (l != null) {
                l.colormapChanged(event);
            } else {
                // Collected listeners are pruned only here, so a dead wrapper stays in the list
                // until the next notification.
                AbstractColormap.this.removeColormapListener(this);
            }
        }

        public ColormapListener getReference() {
            return l_ref.get();
        }
    }}
