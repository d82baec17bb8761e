/*
 * Holds an immutable pairing of an arbitrary source object and a zoom strategy, both fixed at
 * construction, and exposes them through getters and a readable string form.
 */
package com.daltevex.soom.lens.zoom;

import com.daltevex.util.idiom.Event;

/**
 * Pairs the source of a change with the zoom strategy that changed.
 */
public class ZoomEvent implements Event {
    private final Object source;
    private final ZoomStrategy zoomStrategy;

    /**
     * Neither argument is checked, so a null is stored and later printed as "null".
     */
    public ZoomEvent(Object source, ZoomStrategy zoomStrategy) {
        this.source = source;
        this.zoomStrategy = zoomStrategy;
    }

    public Object getSource() {
        return source;
    }

    public ZoomStrategy getZoomStrategy() {
        return zoomStrategy;
    }

    public String toString() {
        return getClass().getName() + "[source=" + source + ", zoomStrategy=" + zoomStrategy + "]";
    }
}
