/*
 * Yields a subtree children-first: each instance walks its root's children, creating a nested
 * instance for each child and draining it before taking the next child, and returns its own root
 * last. hasNext stays true until the root has been returned, which sets root to null.
 */
package com.daltevex.hierarchy;

import java.util.Collections;
import java.util.Iterator;

/**
 * Yield the nodes of a {@code Hierarchy} in post-order.
 * Hierarchy listeners should prevent unexpected changes.
 *
 */
final class PostorderEnumeration<T> implements Iterator<T> {

    protected T root;
    protected final Iterator<T> children;
    protected Iterator<T> subtree;
    private final Hierarchy<T> hierarchy;

    public PostorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        root = rootNode;
        // A null child iterable is treated as having no children, after a message on standard
        // error.
        Iterable<T> iterable = hierarchy.getChildren(root);
        if (iterable == null) {
            System.err.println("No children for " + root);
            children = Collections.<T>emptyList().iterator();
        } else {
            children = iterable.iterator();
        }
        subtree = Collections.<T>emptyList().iterator(); // Empty enumeration for now.
    }

    public boolean hasNext() {
        if (root != null) {
            return true;
        }
        return false;
    }

    /**
     * For root A with leaf children B and C, the calls return B (nested instance), C (nested
     * instance), then A and clear root.
     */
    public T next() {
        T retval;
        if (subtree.hasNext()) {
            retval = subtree.next();
        } else if (children.hasNext()) {
            subtree = new PostorderEnumeration<T>(hierarchy, children.next());
            retval = subtree.next();
        } else {
            retval = root;
            root = null;
        }

        return retval;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
