/*
 * Immutable record of one hierarchy change: its source, the kind of change, the values before and
 * after, and the child index.
 */
package com.daltevex.hierarchy;

public class ChangeEvent {

    private final Hierarchy source;
    private final ChangeType type;
    private final Object oldValue;
    private final Object newValue;
    private final int index;

    public ChangeEvent(Hierarchy source, ChangeType type, Object oldValue, Object newValue, int index) {
        this.source = source;
        this.type = type;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.index = index;
    }
}
