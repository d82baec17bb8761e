/*
 * Presents a filtered view of a source hierarchy in which a node is visible when the condition
 * accepts it, or accepts some node that the source's preorder enumeration from it yields. Each
 * query rebuilds a visible child list from the source's children through accept, which stores one
 * answer per node in acceptCache. A listener registered on the source clears that cache on every
 * event it handles and turns source events into this view's inserted, changed or structure-changed
 * events. dispose detaches the listener and nulls the fields, so the instance must not be queried
 * afterwards.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyHierarchy<T> extends AbstractHierarchy<T> {

    protected Hierarchy<T> hierarchy;

    protected Condition<T> condition;

    /**
     * Visibility per node as computed by accept. Every read and write holds its own lock, and each
     * source event empties it so that stale answers are not reused.
     */
    protected Map<T, Boolean> acceptCache;

    private Hierarchy<T> getSelf() {
        return this;
    }

    /**
     * This method fires a hierachy structure changed event from this hierarchy.
     */
    protected void structureChanged() {
        // The cache is emptied before notifying, so listeners that query this view during the
        // event recompute visibility from the current source.
        synchronized (acceptCache) {
            acceptCache.clear();
        }
        notifyHierarchyStructureChanged();
    }

    protected void nodeChanged(HierarchyEvent<T> event) {
        // The cache is always cleared. A child that was and stays visible through its own match is
        // forwarded as a node change; any other possible change of visibility is a structure change.
        Boolean before;
        synchronized (acceptCache) {
            before = acceptCache.get(event.getChild());
            acceptCache.clear();
        }
        // For example, a cached true for a node that still matches by itself gives a node change
        // at its index among the visible siblings. A cached false that accept, recomputing after
        // the clear, still rejects gives no event.
        if (Boolean.TRUE.equals(before) && condition.accept(event.getChild())) {
            notifyHierarchyNodeChanged(event.getChild(), event.getParent(), getIndexOfChild(event.getParent(), event.getChild()), event.isAdjusting());
        } else if (!Boolean.FALSE.equals(before) || accept(event.getChild())) {
            structureChanged();
        }
    }

    protected void nodeInserted(HierarchyEvent<T> event) {
        synchronized (acceptCache) {
            acceptCache.clear();
        }
        // Only an inserted node that matches by itself gets an insertion event at its position
        // among the visible siblings. A node visible only through its descendants gets no event
        // here.
        if (condition.accept(event.getChild())) {
            notifyHierarchyNodeInserted(event.getChild(), event.getParent(), getIndexOfChild(event.getParent(), event.getChild()), event.isAdjusting());
        }
    }

    /**
     * The field initializer creates this listener, so it exists before the constructor registers
     * it. Insertions and removals are acted on only while accept holds for the child.
     */
    final HierarchyListener<T> hierarchyListener = new HierarchyListener<T>() {
        public void hierarchyNodeInserted(HierarchyEvent<T> event) {
            if (accept(event.getChild())) {
                nodeInserted(event);
            }
        }

        public void hierarchyNodeChanged(HierarchyEvent<T> event) {
            nodeChanged(event);
        }

        public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
            // A visible child's removal changes the visible lists, so the whole view is reported
            // as restructured rather than as one removal.
            if (accept(event.getChild())) {
                structureChanged();
            }
        }

        public void hierarchyStructureChanged(HierarchyEvent<T> event) {
            structureChanged();
        }
    };

    public ProxyHierarchy(Hierarchy<T> hierarchy, Condition<T> condition) {
        this.hierarchy = hierarchy;
        this.condition = condition;
        acceptCache = new HashMap<T, Boolean>();

        hierarchy.addHierarchyListener(hierarchyListener);
    }

    public T getRoot() {
        return hierarchy.getRoot();
    }

    public T getParent(T child) {
        if (!child.equals(getRoot())) {
            return hierarchy.getParent(child);
        }
        return null;
    }

    public boolean hasChild(T parent) {
        return !getChildList(parent).isEmpty();
    }

    public Iterable<T> getChildren(T parent) {
        return getChildList(parent);
    }

    public List<T> getChildList(T parent) {
        assert parent != null;

        List<T> list = new ArrayList<T>();
        List<T> sourceChildren = hierarchy.getChildList(parent);
        assert sourceChildren != null : "No children " + hierarchy.getClass();
        // The lock is reentrant, so each accept call in the loop takes it again without blocking.
        // Holding it across the loop keeps the cache from being cleared midway through one list.
        synchronized (acceptCache) {
            for (T child : sourceChildren) {
                if (accept(child)) {
                    list.add(child);
                }
            }
        }
        return list;
    }

    public T getChild(T parent, int index) {
        assert parent != null;
        synchronized (acceptCache) {
            List<T> childList = getChildList(parent);
            assert index >= 0 && index < childList.size() : "No child " + hierarchy.getClass() + ", " + parent + ", " + index; // $NON-NLS-1$
            if (index >= 0 && index < childList.size()) return childList.get(index);
        }
        return null;

    }

    public int getChildCount(T parent) {
        synchronized (acceptCache) {
            return getChildList(parent).size();
        }
    }

    public int getIndexOfChild(T parent, T child) {
        assert parent != null || getRoot().equals(child) : parent + ", " + child;

        // The root is always at index 0. Other nodes are looked up in the filtered list, which
        // gives -1 when the node is hidden or absent.
        if (getRoot().equals(child)) return 0;
        return getChildList(parent).indexOf(child);
    }

    public boolean containsChild(T parent, T child) {
        // This tests the condition on the child alone, not the subtree test of accept, so a node
        // visible only through a matching descendant is reported as not contained.
        if (hierarchy.containsChild(parent, child) && condition.accept(child)) {
            return true;
        }
        return false;
    }

    public boolean containsChild(T child) {
        if (hierarchy.containsChild(child) && condition.accept(child)) {
            return true;
        }
        return false;
    }

    /**
     * This methods is used to determine wether the given sub-node shall be visible.
     *
     * @param child child node
     * @return true if node shall be visible
     */
    protected boolean accept(T child) {
        synchronized (acceptCache) {
            if (acceptCache.containsKey(child)) {
                return acceptCache.get(child);
            }

            Boolean value = false;
            if (condition.accept(child)) {
                value = true;
            }

            // Example: a child that fails the condition but has a grandchild that passes is cached
            // as true, so it stays visible as the route to that grandchild.
            for (T c : hierarchy.preorderEnumeration(child)) {
                if (condition.accept(c)) {
                    value = true;
                }
            }

            acceptCache.put(child, value);
            return value;
        }
    }

    public void dispose() {
        if (hierarchy != null) {
            hierarchy.removeHierarchyListener(hierarchyListener);
            hierarchy = null;
        }
        condition = null;
        acceptCache = null;
    }

}
