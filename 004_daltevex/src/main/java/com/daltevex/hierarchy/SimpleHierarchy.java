/*
 * Stores a mutable tree in two maps, a list of children per parent and a parent per child, and
 * announces each change to listeners. The root is held separately. Single operations fire one
 * event, while bulk operations fire one per child and mark all but the last as adjusting. The
 * copying constructor rebuilds another hierarchy's tree by adding its nodes depth first and shares
 * the node objects.
 */
package com.daltevex.hierarchy;

import gnu.trove.THashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A mutable hierarchy that keeps the children of each parent in a list and
 * the parent of each child in a map.
 */
public class SimpleHierarchy<T> extends AbstractHierarchy<T> implements MutableHierarchy<T>, Cloneable {

    private final T root;

    /**
     * A parent appears as a key only while it has at least one child, because removals drop lists
     * that become empty. hasChild relies on that.
     */
    private final Map<T, List<T>> parentChildren;

    private final Map<T, T> childParent;

    public SimpleHierarchy(Hierarchy<T> hierarchy) {
        this(hierarchy.getRoot());
        copyFrom(hierarchy);
    }

    public SimpleHierarchy(T root) {
        this.root = root;
        parentChildren = new THashMap<T, List<T>>();
        childParent = new THashMap<T, T>();
    }

    public T getRoot() {
        return root;
    }

    public T getParent(T child) {
        return childParent.get(child);
    }

    public boolean hasChild(T parent) {
        return parentChildren.containsKey(parent);
    }

    public Iterable<T> getChildren(T parent) {
        return getChildList(parent);
    }

    public T getChild(T parent, int index) {
        return getChildList(parent).get(index);
    }

    public int getChildCount(T parent) {
        return getChildList(parent).size();
    }

    public int getIndexOfChild(T parent, T child) {
        return getChildList(parent).indexOf(child);
    }

    public boolean containsChild(T parent, T child) {
        return getChildList(parent).contains(child);
    }

    public boolean containsChild(T child) {
        return childParent.containsKey(child);
    }

    public List<T> getChildList(T parent) {
        // This returns the stored list itself, so callers see later changes. A parent without
        // children gets the immutable empty list.
        if (parentChildren.containsKey(parent)) return parentChildren.get(parent);
        else return Collections.emptyList();
    }

    private T addChild(T parent, T child, boolean isAdjusting) {
        // A node is refused if it already has a parent or already has children of its own.
        if (!containsChild(child) && !parentChildren.containsKey(child)) {
            List<T> list;
            if (!parentChildren.containsKey(parent)) {
                list = new ArrayList<T>();
                parentChildren.put(parent, list);
            } else {
                list = parentChildren.get(parent);
            }
            list.add(child);

            childParent.put(child, parent);

            // The child was appended, so its index is the last position of the list.
            int index = list.size() - 1;
            notifyHierarchyNodeInserted(child, parent, index, isAdjusting);
            return child;
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }

    public T addChild(T parent, T child) {
        return addChild(parent, child, false);
    }

    public void setChildren(T parent, List<T> children) {
        List<T> toRemove = new ArrayList<T>();
        for (T child : getChildren(parent)) {
            toRemove.add(child);
        }

        for (int i = 0; i < toRemove.size(); i++) {
            T child = toRemove.get(i);
            // Example with two old children and no new ones: the removals fire as adjusting, then
            // not adjusting. With new children, every removal is adjusting and only the last
            // addition is not.
            removeChild(parent, child, children.size() > 0 || i < toRemove.size() - 1);
        }

        for (int i = 0; i < children.size(); i++) {
            T child = children.get(i);
            addChild(parent, child, i < children.size() - 1);
        }
    }

    public void addChildren(T parent, List<T> children) {
        for (int i = 0; i < children.size(); i++) {
            T child = children.get(i);
            addChild(parent, child, i < children.size() - 1);
        }
    }

    public void removeChildren(List<T> children) {
        for (int i = 0; i < children.size(); i++) {
            T child = children.get(i);
            removeChild(getParent(child), child, i < children.size() - 1);
        }
    }

    public void insertChild(T parent, int index, T child) {
        assert !containsChild(child) : "Child already exist " + child;

        if (!containsChild(child) && !parentChildren.containsKey(child)) {
            List<T> list;
            if (!parentChildren.containsKey(parent)) {
                list = new ArrayList<T>();
                parentChildren.put(parent, list);
            } else {
                list = parentChildren.get(parent);
            }
            // ArrayList.add throws IndexOutOfBoundsException for an index outside zero to the list
            // size.
            list.add(index, child);
            childParent.put(child, parent);
            notifyHierarchyNodeInserted(child, parent, index, false);
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }

    public void removeAll() {
        // The root is kept, and one structure-change event replaces the per-node removals.
        parentChildren.clear();
        childParent.clear();
        notifyHierarchyStructureChanged();
    }

    public void removeChild(T parent, T child) {
        removeChild(parent, child, false);
    }

    private void removeChild(T parent, T child, boolean isAdjusting) {
        // A node with children of its own is refused, so subtrees must be removed from the leaves
        // upward.
        if (!parentChildren.containsKey(child)) {

            if (childParent.containsKey(child)) {
                childParent.remove(child);
            }

            // The index is taken before the list changes, so the removal event reports the old
            // position.
            int index = getIndexOfChild(parent, child);

            List<T> list = parentChildren.get(parent);
            list.remove(child);
            if (list.isEmpty()) {
                parentChildren.remove(parent);
            }

            notifyHierarchyNodeRemoved(child, parent, index, isAdjusting);
        } else {
            throw new IllegalArgumentException("Child " + child + " contains children");
        }
    }

    public void moveChild(T oldParent, T newParent, int insertionPoint, T child) {
        // Unlike removeChild, this accepts a child that has children of its own. Its list stays
        // keyed by the child, so the whole subtree moves with it.
        if (childParent.containsKey(child)) {
            childParent.remove(child);
        }

        int index = getIndexOfChild(oldParent, child);

        List<T> list = parentChildren.get(oldParent);
        list.remove(child);
        if (list.isEmpty()) {
            parentChildren.remove(oldParent);
        }

        // The removal is marked adjusting because the matching insertion follows.
        notifyHierarchyNodeRemoved(child, oldParent, index, true);

        List<T> newParentList;
        if (!parentChildren.containsKey(newParent)) {
            newParentList = new ArrayList<T>();
            parentChildren.put(newParent, newParentList);
        } else {
            newParentList = parentChildren.get(newParent);
        }
        // The position is clamped into the existing list. With 3 children, insertionPoint 5
        // becomes 3, after the last child. With an empty list it becomes 0.
        insertionPoint = Math.min(insertionPoint, newParentList.size());
        insertionPoint = Math.max(0, insertionPoint);
        newParentList.add(insertionPoint, child);

        childParent.put(child, newParent);
        notifyHierarchyNodeInserted(child, newParent, insertionPoint, false);
    }

    private void copyFrom(Hierarchy<T> source) {
        recursiveCopyFrom(source, source.getRoot());
    }

    private void recursiveCopyFrom(Hierarchy<T> source, T parent) {
        for (T child : source.getChildren(parent)) {
            // addChild throws on a node met twice, and each copied node fires an insertion event.
            addChild(parent, child);
            if (source.hasChild(child)) {
                recursiveCopyFrom(source, child);
            }
        }
    }
}
