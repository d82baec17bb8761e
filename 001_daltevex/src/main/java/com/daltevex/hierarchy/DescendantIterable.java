/*
 * Reusable view of a node's descendants; each iterator call starts a fresh depth-first walk from
 * the stored root.
 */
package com.daltevex.hierarchy;

import java.util.Iterator;

final class DescendantIterable implements Iterable {

    final AbstractHierarchy source;
    private final Object root;

    DescendantIterable(AbstractHierarchy source, Object root) {
        this.source = source;
        this.root = root;
    }

    public Iterator iterator() {
        return new DescendantIterator(source, root);
    }
}
