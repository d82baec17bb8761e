/*
 * Builds a tree in memory from a fixed root using two maps: one from each parent to its ordered
 * list of children, and one from each child to its parent. Every mutation updates both maps and
 * then notifies listeners with the child's index. A parent's list is created with its first child
 * and dropped when its last child is removed, so a key in the children map means the node has at
 * least one child. The copy constructor rebuilds another hierarchy by walking it depth first from
 * its root.
 */
package com.daltevex.hierarchy;

import gnu.trove.THashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A hierarchy class to build a hierarchy from scratch.
 */
public class SimpleHierarchy<T> extends AbstractHierarchy<T> implements MutableHierarchy<T>, Cloneable {

    private final T root;
    /**
     * Only parents with at least one child are keys; each list keeps insertion order, and that
     * order gives the child indices.
     */
    private final Map<T, List<T>> parentChildren;
    /**
     * Inverse of parentChildren; the root is never a key, so getParent returns null for it.
     */
    private final Map<T, T> childParent;


    public SimpleHierarchy(Hierarchy<T> hierarchy) {
        this(hierarchy.getRoot());
        copyFrom(hierarchy);
    }

    public SimpleHierarchy(T root) {
        this.root = root;
        parentChildren = new THashMap<>();
        childParent = new THashMap<>();
    }

    public T getRoot() {
        return root;
    }

    @Override
    public T getParent(T node) {
        return childParent.get(node);
    }

    /**
     * True only when the node currently has children, not merely when it belongs to the tree.
     */
    public boolean hasChild(T node) {
        return parentChildren.containsKey(node);
    }

    @Override
    public Iterable<T> getChildren(T node) {
        return getChildList(node);
    }

    @Override
    public T getChild(T node, int index) {
        return getChildList(node).get(index);
    }

    @Override
    public int getChildCount(T node) {
        return getChildList(node).size();
    }

    /**
     * Returns -1 when child is not under node, as List.indexOf does.
     */
    @Override
    public int getIndexOfChild(T node, T child) {
        return getChildList(node).indexOf(child);
    }

    public boolean containsChild(T parent, T child) {
        return getChildList(parent).contains(child);
    }

    /**
     * True when the node has been added as a child under any parent; the root is never counted.
     */
    public boolean containsChild(T child) {
        return childParent.containsKey(child);
    }

    /**
     * Returns the stored list itself for a node with children, and an immutable empty list
     * otherwise.
     */
    public List<T> getChildList(T node) {
        if (parentChildren.containsKey(node)) {
            return parentChildren.get(node);
        }
        return Collections.emptyList();
    }

    public T addChild(T parent, T child) {
        // This check rejects a child that already has children of its own.
        if (!parentChildren.containsKey(child)) {
            List<T> children;
            if (!parentChildren.containsKey(parent)) {
                children = new ArrayList<>();
                parentChildren.put(parent, children);
            } else {
                children = parentChildren.get(parent);
            }
            children.add(child);
            childParent.put(child, parent);

            // The new child was appended, so a parent that now has three children reports index 2.
            int index = children.size() - 1;
            notifyHierarchyNodeInserted(child, parent, index);
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
        return child;
    }

    public void insertChild(T parent, int index, T node) {
        // The assertion runs only when assertions are enabled; the check below rejects a node that
        // already has children of its own.
        assert !containsChild(node) : "Child already exist " + node;

        if (!parentChildren.containsKey(node)) {
            List<T> children;
            if (!parentChildren.containsKey(parent)) {
                children = new ArrayList<>();
                parentChildren.put(parent, children);
            } else {
                children = parentChildren.get(parent);
            }
            // The index must lie between 0 and the current child count, otherwise ArrayList throws
            // IndexOutOfBoundsException.
            children.add(index, node);
            childParent.put(node, parent);

            notifyHierarchyNodeInserted(node, parent, index);
        } else {
            throw new IllegalArgumentException("Child " + node + " already exists");
        }
    }

    /**
     * The root field is kept and only the links are dropped; one structure-change event is sent in
     * place of per-node events.
     */
    public void removeAll() {
        parentChildren.clear();
        childParent.clear();

        notifyHierarchyStructureChanged();
    }

    public void removeChild(T parent, T child) {
        // Only leaves can be removed; a node that has children raises IllegalArgumentException.
        if (!parentChildren.containsKey(child)) {
            if (childParent.containsKey(child)) {
                childParent.remove(child);
            }

            // The index is taken before removal so listeners receive the position the child had.
            int index = getIndexOfChild(parent, child);
            List<T> children = parentChildren.get(parent);
            children.remove(child);
            // Dropping the empty list keeps hasChild true only for nodes that have children.
            if (children.isEmpty()) {
                parentChildren.remove(parent);
            }

            notifyHierarchyNodeRemoved(child, parent, index);
        } else {
            throw new IllegalArgumentException("Child " + child + " contains children");
        }
    }

    private void copyFrom(Hierarchy<T> obj) {
        recursiveCopyFrom(obj, obj.getRoot());
    }

    private void recursiveCopyFrom(Hierarchy<T> obj, T node) {
        for (T child : obj.getChildren(node)) {
            addChild(node, child);

            // Each child is added before the recursion, so its own children always find their
            // parent already in place.
            if (obj.hasChild(child)) {
                recursiveCopyFrom(obj, child);
            }
        }
    }

}
