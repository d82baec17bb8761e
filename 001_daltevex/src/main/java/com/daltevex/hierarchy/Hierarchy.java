package com.daltevex.hierarchy;

import java.io.Serializable;

/**
 * Read-only tree view. getChildren must return an empty iterable rather than null for leaves,
 * because DescendantIterator calls iterator() on the result for every node.
 */
public interface Hierarchy extends Serializable {

    /**
     * Returns the root node of this hierarchy.
     *
     * @return root object
     */
    Object getRoot();

    /**
     * Returns a list with the children of an object.
     *
     * @param parent parent object
     * @return children
     */
    Iterable getChildren(Object parent);

}
