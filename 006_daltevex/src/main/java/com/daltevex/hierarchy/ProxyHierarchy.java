/*
 * Filters another hierarchy: a child is shown when the condition accepts it or any node in its
 * subtree, so ancestors of matching nodes stay visible. The result of that test is memoized per
 * node in acceptCache, which is cleared on wrapped inserts, removals and structure changes, on
 * changes to accepted nodes, and when the root is replaced. The listener registered in the
 * constructor turns wrapped events into events of this view, and every removal becomes a structure
 * change. Parent lookups go straight to the wrapped hierarchy; dispose detaches the listener and
 * drops all references.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy (decorator) for {@link com.daltevex.hierarchy.Hierarchy}
 *
 */
public class ProxyHierarchy<T> extends AbstractHierarchy<T> {

    private T root;
    protected Hierarchy<T> hierarchy;
    protected Condition<T> condition;
    /**
     * Maps a node to whether it or a node below it matches; keys compare by equals and hashCode of
     * T.
     */
    protected Map<T, Boolean> acceptCache;

    final HierarchyListener<T> hierarchyListener = new HierarchyListener<T>() {

        public void hierarchyNodeInserted(HierarchyEvent<T> event) {
            ProxyHierarchy.this.nodeInserted(event);
        }

        public void hierarchyNodeChanged(HierarchyEvent<T> event) {
            ProxyHierarchy.this.nodeChanged(event);
        }

        public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
            structureChanged();
        }

        public void hierarchyStructureChanged(HierarchyEvent<T> event) {
            structureChanged();
        }
    };

    private void structureChanged() {
        synchronized (acceptCache) {
            acceptCache.clear();
        }
        notifyHierarchyStructureChanged();
    }

    /**
     * Changes to a node the condition rejects are ignored entirely: no cache clearing and no
     * event.
     */
    private void nodeChanged(HierarchyEvent<T> event) {
        if (condition.accept(event.getChild())) {
            synchronized (acceptCache) {
                acceptCache.clear();
            }
            notifyHierarchyNodeChanged(event.getChild(), event.getParent(), getIndexOfChild(event.getParent(), event.getChild()));
        }
    }

    /**
     * Walks the wrapped path from the root down and, for inner nodes only, records those missing
     * from this view's child list of their parent; for path R, A, B, X it checks A under R and B
     * under A. The check runs before the cache is cleared, so it reflects visibility before the
     * insert.
     */
    private void nodeInserted(HierarchyEvent<T> event) {
        T child = event.getChild();
        List<T> toBeNotified = new ArrayList<T>();
        Object[] path = hierarchy.getPathToRoot(child);
        if (path != null) {
            for (int i = 1; i < path.length - 1; i++) {
                T p = (T) path[i - 1];
                T c = (T) path[i];
                if (!getChildList(p).contains(c)) {
                    toBeNotified.add(c);
                }
            }
        }
        synchronized (acceptCache) {
            acceptCache.clear();
        }
        if (condition.accept(child)) {
            notifyHierarchyNodeInserted(child, event.getParent(), getIndexOfChild(event.getParent(), child));
        }
        for (T t : toBeNotified) {
            final T p = getParent(t);
            // Only ancestors that match the condition themselves get a change event; ancestors
            // shown just because of the new descendant get none.
            if (condition.accept(t)) {
                notifyHierarchyNodeChanged(t, p, getIndexOfChild(p, t));
            }
        }
    }

    public ProxyHierarchy(Hierarchy<T> hierarchy, Condition<T> condition) {
        this(hierarchy, hierarchy.getRoot(), condition);
    }

    public ProxyHierarchy(Hierarchy<T> hierarchy, T root, Condition<T> condition) {
        this.hierarchy = hierarchy;
        this.root = root;
        this.condition = condition;
        this.acceptCache = new HashMap<T, Boolean>();
        hierarchy.addHierarchyListener(hierarchyListener);
    }

    /**
     * {@inheritDoc}
     */
    public T getRoot() {
        return root;
    }

    /**
     * {@inheritDoc}
     */
    public T getParent(T child) {
        return hierarchy.getParent(child);
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasChild(T parent) {
        return !getChildList(parent).isEmpty();
    }

    /**
     * {@inheritDoc}
     */
    public Iterable<T> getChildren(T parent) {
        return getChildList(parent);
    }

    /**
     * {@inheritDoc}
     */
    public List<T> getChildList(T parent) {
        // A new filtered list is built on every call, so getChild, getChildCount and
        // getIndexOfChild each re-filter all children of the parent.
        List<T> list = new ArrayList<T>();
        List<T> ts = hierarchy.getChildList(parent);
        assert ts != null : "No children " + hierarchy.getClass();
        for (T child : ts) {
            if (accept(child)) {
                list.add(child);
            }
        }
        return list;
    }

    /**
     * {@inheritDoc}
     */
    public T getChild(T parent, int index) {
        return getChildList(parent).get(index);
    }

    /**
     * {@inheritDoc}
     */
    public int getChildCount(T parent) {
        synchronized (acceptCache) {
            return getChildList(parent).size();
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getIndexOfChild(T parent, T child) {
        // The root is reported at index 0 whatever parent is passed.
        if (root.equals(child)) {
            return 0;
        }
        return getChildList(parent).indexOf(child);
    }

    /**
     * {@inheritDoc}
     */
    public boolean containsChild(T parent, T child) {
        // Only the condition on the child itself is tested here, not the subtree rule getChildList
        // uses, so a shown ancestor that does not match gives false.
        if (hierarchy.containsChild(parent, child)) {
            if (condition.accept(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public boolean containsChild(T child) {
        if (hierarchy.containsChild(child)) {
            if (condition.accept(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The root and the cache change together under the cache lock; the event is fired after the
     * lock is released.
     */
    public void setRoot(T root) {
        synchronized (acceptCache) {
            this.root = root;
            acceptCache.clear();
        }
        notifyHierarchyStructureChanged();
    }

    /**
     * On a cache miss the whole subtree is scanned even after a match is found, and the result is
     * stored for later calls.
     */
    private boolean accept(T child) {
        if (acceptCache.containsKey(child)) {
            return acceptCache.get(child);
        } else {
            Boolean value = Boolean.FALSE;
            if (condition.accept(child)) {
                value = Boolean.TRUE;
            }
            for (T c : hierarchy.preorderEnumeration(child)) {
                if (condition.accept(c)) {
                    value = Boolean.TRUE;
                }
            }
            acceptCache.put(child, value);
            return value;
        }
    }

    /**
     * After this call the condition and cache fields are null, so the view cannot be queried any
     * more.
     */
    public void dispose() {
        root = null;
        if (hierarchy != null) {
            hierarchy.removeHierarchyListener(hierarchyListener);
            hierarchy = null;
        }
        condition = null;
        acceptCache = null;
    }
}
