/*
 * Stores a tree as two maps kept in step: each parent to its ordered child list, and each child to
 * its single parent. Adding rejects nodes that already have a parent, removing drops child lists
 * that become empty, and each add, insert and remove then reports the node, parent and index. The
 * root is fixed at construction and sits in the parent map only if it is added as a child.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultHierarchy extends AbstractHierarchy implements MutableHierarchy, Cloneable {

    private final Object root;
    private final Map children;
    private final Map parents;

    public DefaultHierarchy(Object root) {
        this.root = root;
        this.children = new HashMap();
        this.parents = new HashMap();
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

    /**
     * Returns the stored list itself, so edits through it bypass the parent map and notifications;
     * a node without children gets the shared immutable empty list.
     */
    public List getChildList(Object node) {
        if (children.containsKey(node)) {
            return (List) children.get(node);
        } else {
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
        // A node may appear only once in the tree; adding a node that already has any parent
        // throws, even under that same parent.
        if (!parents.containsKey(child)) {
            final List list;
            if (!children.containsKey(parent)) {
                list = new ArrayList();
                children.put(parent, list);
            } else {
                list = (List) children.get(parent);
            }
            list.add(child);
            parents.put(child, parent);
            // The child is appended, so with two existing children the new one is reported at
            // index 2.
            notifyHierarchyNodeInserted(child, parent, list.size() - 1, false);
            return child;
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }

    public boolean hasChild(Object parent) {
        return getChildCount(parent) > 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        return getChildList(parent).indexOf(child);
    }

    public boolean containsChild(Object parent, Object child) {
        return getChildList(parent).contains(child);
    }

    public boolean containsChild(Object child) {
        return parents.containsKey(child);
    }

    /**
     * The index follows List.add rules, 0 up to the current size; outside that range it throws
     * IndexOutOfBoundsException.
     */
    public void insertChild(Object parent, int index, Object child) {
        if (parents.containsKey(child)) {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
        if (!children.containsKey(parent)) {
            children.put(parent, new ArrayList());
        }
        ((List) children.get(parent)).add(index, child);
        parents.put(child, parent);
        notifyHierarchyNodeInserted(child, parent, index, false);
    }

    /**
     * A pair that is not linked is ignored silently. The child's own descendants keep their
     * entries and stay mapped under it.
     */
    public void removeChild(Object parent, Object child) {
        final int index = getIndexOfChild(parent, child);
        if (index < 0) {
            return;
        }
        final List list = (List) children.get(parent);
        list.remove(index);
        // Drops the emptied list so the children map holds only parents with at least one child.
        if (list.isEmpty()) {
            children.remove(parent);
        }
        parents.remove(child);
        notifyHierarchyNodeRemoved(child, parent, index, false);
    }

    /**
     * The index applies to newParent's list after removal. If child is not under oldParent,
     * nothing is removed, and the insert throws when child has another parent.
     */
    public void moveChild(Object oldParent, Object newParent, int index, Object child) {
        removeChild(oldParent, child);
        insertChild(newParent, index, child);
    }

    public void setChildren(Object parent, List list) {
        // Copies the current children first, because removeChild edits that same list while it is
        // being walked.
        removeChildren(new ArrayList(getChildList(parent)));
        addChildren(parent, list);
    }

    public void addChildren(Object parent, List list) {
        for (Object child : list) {
            addChild(parent, child);
        }
    }

    public void removeChildren(List list) {
        for (Object child : list) {
            // Each child is removed from whatever parent it has at that moment, not from a single
            // given parent.
            removeChild(getParent(child), child);
        }
    }

    /**
     * Keeps the root and announces one structure change instead of a removal for each node.
     */
    public void removeAll() {
        children.clear();
        parents.clear();
        notifyHierarchyStructureChanged();
    }
}
