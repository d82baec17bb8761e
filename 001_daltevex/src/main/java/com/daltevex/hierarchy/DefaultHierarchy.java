package com.daltevex.hierarchy;

import common.collections.ObjectMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DefaultHierarchy extends AbstractHierarchy implements MutableHierarchy, Cloneable {

    private final Object root;
    /**
     * Maps each parent to its children in insertion order. A node gets an entry only once it has a
     * child.
     */
    private final Map children;
    /**
     * Maps each child to its parent. The root is never added as a child.
     */
    private final Map parents;

    public DefaultHierarchy(Object root) {
        this.root = root;
        this.children = new ObjectMap();
        this.parents = new ObjectMap();
    }

    public Object getRoot() {
        return root;
    }

    public Object getParent(Object node) {
        return parents.get(node);
    }

    public Iterable getChildren(Object node) {
        return getChildList(node);
    }

    public Object getChild(Object parent, int index) {
        return getChildList(parent).get(index);
    }

    public int getChildCount(Object node) {
        return getChildList(node).size();
    }

    public List getChildList(Object node) {
        if (children.containsKey(node)) {
            // Returns the stored list itself, so changes made through it skip the parents map and
            // fire no event.
            return (List) children.get(node);
        } else {
            // Leaves share an immutable empty list, and getChild on a leaf throws
            // IndexOutOfBoundsException.
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Adds a child to the given parent. If the parent has no child list yet, it is created.
     *
     * @param parent parent node
     * @param child  child node
     */
    public Object addChild(Object parent, Object child) {
        if (!children.containsKey(child)) {
            final List list;
            if (!children.containsKey(parent)) {
                list = new ArrayList();
                // The child list is created lazily on the first child.
                children.put(parent, list);
            } else {
                list = (List) children.get(parent);
            }
            list.add(child);
            parents.put(child, parent);
            // Fired after both maps are updated, so listeners see the new state. The index is the
            // new child's position, for example 2 for a third child.
            fireInserted(child, parent, list.size() - 1);
            return child;
        } else {
            // The child is not added and no event is fired.
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }
}
