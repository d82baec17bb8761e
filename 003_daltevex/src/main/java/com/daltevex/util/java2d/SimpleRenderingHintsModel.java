/*
 * Holds a mutable RenderingHints set and tells registered listeners, held strongly or weakly,
 * after each change. Both setters notify every listener synchronously on the calling thread, with
 * an event whose source and model are this object.
 */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleRenderingHintsModel implements RenderingHintsModel {

    /**
     * A copy-on-write list lets notification walk a snapshot, so a weak wrapper can remove itself
     * mid-loop without a ConcurrentModificationException.
     */
    private final List<RenderingHintsListener> listeners;
    private RenderingHints renderingHints;

    public SimpleRenderingHintsModel() {
        listeners = new CopyOnWriteArrayList<RenderingHintsListener>();
        renderingHints = new RenderingHints(new HashMap());
    }

    /**
     * RenderingHints.put throws IllegalArgumentException for a value not compatible with the key,
     * and then no notification is sent.
     */
    public void setRenderingHint(RenderingHints.Key key, Object value) {
        renderingHints.put(key, value);
        notifyRenderingHintsChanged(new RenderingHintsEvent(this, this));
    }

    public void setRenderingHints(RenderingHints renderingHints) {
        this.renderingHints = renderingHints;
        notifyRenderingHintsChanged(new RenderingHintsEvent(this, this));
    }

    /**
     * The live object is returned, so changes made through it reach no listener.
     */
    public RenderingHints getRenderingHints() {
        return renderingHints;
    }

    public void addRenderingHintsListener(RenderingHintsListener listener) {
        listeners.add(listener);
    }

    /**
     * The list holds the wrapper, so passing the same listener to removeRenderingHintsListener
     * leaves it registered; the wrapper drops out only at the first notification after its
     * listener has been collected.
     */
    public void addWeakRenderingHintsListener(final RenderingHintsListener listener) {
        listeners.add(new WeakRenderingHintsListener(listener));
    }

    public void removeRenderingHintsListener(RenderingHintsListener listener) {
        listeners.remove(listener);
    }

    private void notifyRenderingHintsChanged(RenderingHintsEvent event) {
        for (RenderingHintsListener listener : listeners) {
            listener.renderingHintsChanged(event);
        }
    }

    private class WeakRenderingHintsListener implements RenderingHintsListener {

        private final WeakReference<RenderingHintsListener> l_ref;

        public WeakRenderingHintsListener(final RenderingHintsListener listener) {
            l_ref = new WeakReference<RenderingHintsListener>(listener);
        }

        public void renderingHintsChanged(final RenderingHintsEvent event) {
            RenderingHintsListener l = l_ref.get();
            if (l != null) {
                l.renderingHintsChanged(event);
            } else {
                removeRenderingHintsListener(this);
            }
        }
    }
}
