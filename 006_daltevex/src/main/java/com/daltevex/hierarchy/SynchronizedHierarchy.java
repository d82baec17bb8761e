/*
 * Gives a filtered view of a mutable hierarchy through the proxy, and passes every modification
 * straight to that hierarchy so changes made through the view land on the underlying tree. The
 * node filter is handed to the proxy; the mutating methods here do not consult it.
 */
package com.daltevex.hierarchy;

import java.util.List;

/**
 * A proxy hierarchy that forwards modifications to the underlying mutable hierarchy.
 */
public class SynchronizedHierarchy<T> extends ProxyHierarchy<T> implements MutableHierarchy<T> {

    /**
     * The same object that is passed to the proxy, kept with its mutable type so calls can be
     * forwarded.
     */
    final MutableHierarchy<T> hierarchy;

    public SynchronizedHierarchy(MutableHierarchy<T> hierarchy, Condition<T> nodeFilter) {
        super(hierarchy, nodeFilter);
        this.hierarchy = hierarchy;
    }

    public T addChild(T parent, T node) {
        return hierarchy.addChild(parent, node);
    }

    public void removeChild(T parent, T node) {
        hierarchy.removeChild(parent, node);
    }

    public void insertChild(T parent, int index, T node) {
        hierarchy.insertChild(parent, index, node);
    }

    /**
     * Parents, index and node are passed on unchanged, so the index is read by the underlying
     * hierarchy and not by the filtered view.
     */
    public void moveChild(T oldParent, T newParent, int index, T node) {
        hierarchy.moveChild(oldParent, newParent, index, node);
    }

    public void setChildren(T parent, List<T> children) {
        hierarchy.setChildren(parent, children);
    }

    public void addChildren(T parent, List<T> children) {
        hierarchy.addChildren(parent, children);
    }

    public void removeChildren(List<T> children) {
        hierarchy.removeChildren(children);
    }

    public void removeAll() {
        hierarchy.removeAll();
    }
}
