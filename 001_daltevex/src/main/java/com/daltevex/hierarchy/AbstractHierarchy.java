/*
 * Base for hierarchies that tells registered change listeners about insertions and walks
 * descendants depth-first from any node through DescendantIterable.
 */
package com.daltevex.hierarchy;

import java.util.List;

public abstract class AbstractHierarchy implements Hierarchy {

    /**
     * Transient, so listeners are not serialized with the hierarchy; while it is null,
     * fireInserted does nothing.
     */
    private transient List listeners;

    protected void fireInserted(Object value, Object parent, int index) {
        if (listeners != null) {
            final ChangeEvent changeEvent = new ChangeEvent(this, ChangeType.Inserted, value, parent, index);
            for (final Object aListener1 : listeners) {
                final ChangeListener listener = (ChangeListener) aListener1;
                listener.changed(changeEvent);
            }
        }
    }

    /**
     * Returns the descendants of the given node.
     *
     * @param node node
     * @return descendants of the given node
     */
    public Iterable getDescendants(Object node) {
        return new DescendantIterable(this, node);
    }

    /**
     * Starts at the root, which the iteration returns first, before its children.
     */
    public Iterable getAllDescendants() {
        return getDescendants(getRoot());
    }

    public String toString() {
        return getClass().getName() + "[listeners=" + (listeners != null ? listeners.size() : 0) + "]";
    }
}
