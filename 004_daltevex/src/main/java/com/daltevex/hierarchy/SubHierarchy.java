/*
 * Presents a source hierarchy starting from a chosen root node. Child lists are read from the
 * source and filtered through accept, which rejects only the root itself. getPath and
 * getPathToRoot return null for nodes whose path does not start at that root. A listener on the
 * source forwards inserted, changed and removed events with the source's parent and index unless
 * the child is the root, and it turns source structure changes into this view's structure change.
 * setRoot moves the view and announces a structure change.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.List;

public class SubHierarchy<T> extends AbstractHierarchy<T> {

    private T root;

    protected Hierarchy<T> hierarchy;

    private Hierarchy<T> getSelf() {
        return this;
    }

    /**
     * This method fires a hierachy structure changed event from this hierarchy.
     */
    private void structureChanged() {
        notifyHierarchyStructureChanged();
    }

    private void nodeChanged(HierarchyEvent<T> event) {
        if (accept(event.getChild())) {
            // Parent and index are passed on as the source reported them, not recomputed within
            // this view.
            notifyHierarchyNodeChanged(event.getChild(), event.getParent(), event.getIndex(), event.isAdjusting());
        }
    }

    private void nodeInserted(HierarchyEvent<T> event) {
        T child = event.getChild();
        if (accept(child)) {
            notifyHierarchyNodeInserted(child, event.getParent(), event.getIndex(), event.isAdjusting());
        }
    }

    private void nodeRemoved(HierarchyEvent<T> event) {
        T child = event.getChild();
        System.err.println(accept(child) + " nodeRemoved " + event);
        if (accept(child)) {
            notifyHierarchyNodeRemoved(child, event.getParent(), event.getIndex(), event.isAdjusting());
        }
    }

    final HierarchyListener<T> hierarchyListener = new HierarchyListener<T>() {
        public void hierarchyNodeInserted(HierarchyEvent<T> event) {
            if (accept(event.getChild())) {
                nodeInserted(event);
            }
        }

        public void hierarchyNodeChanged(HierarchyEvent<T> event) {
            if (accept(event.getChild())) {
                nodeChanged(event);
            }
        }

        public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
            if (accept(event.getChild())) {
                nodeRemoved(event);
            }
        }

        public void hierarchyStructureChanged(HierarchyEvent<T> event) {
            structureChanged();
        }
    };

    public SubHierarchy(Hierarchy<T> hierarchy) {
        this(hierarchy, hierarchy.getRoot());
    }

    public SubHierarchy(Hierarchy<T> hierarchy, T root) {
        this.hierarchy = hierarchy;
        this.root = root;

        hierarchy.addHierarchyListener(hierarchyListener);
    }

    public T getRoot() {
        return root;
    }

    public T getParent(T child) {
        // The chosen root has no parent here even when it has one in the source.
        if (!child.equals(root)) {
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
        for (T child : sourceChildren) {
            if (accept(child)) {
                list.add(child);
            }
        }
        return list;
    }

    public T getChild(T parent, int index) {
        assert parent != null;

        List<T> childList = getChildList(parent);
        assert index >= 0 && index < childList.size() : "No child " + hierarchy.getClass() + ", " + parent + ", " + index; // $NON-NLS-1$
        if (index >= 0 && index < childList.size()) return childList.get(index);
        return null;
    }

    public int getChildCount(T parent) {
        return getChildList(parent).size();
    }

    public int getIndexOfChild(T parent, T child) {
        assert parent != null || parent == null && root.equals(child) : parent + ", " + child;

        // The root is always at index 0, and the assertion allows a null parent for it.
        if (root.equals(child)) return 0;

        int index = getChildList(parent).indexOf(child);
        // A child that is hidden or absent in the parent's list gives -1, which the assertion
        // rejects when assertions are enabled.
        assert index >= 0;
        return index;
    }

    public boolean containsChild(T parent, T child) {
        if (hierarchy.containsChild(parent, child) && accept(child)) {
            return true;
        }
        return false;
    }

    public boolean containsChild(T child) {
        if (hierarchy.containsChild(child) && accept(child)) {
            return true;
        }
        return false;
    }

    /**
     * Listeners get a structure change because every path and parent answer based on the old root
     * may now differ.
     */
    public void setRoot(T root) {
        this.root = root;

        notifyHierarchyStructureChanged();
    }

    @Override
	public List<T> getPath(T node) {
		List<T> path = super.getPath(node);
		// A path whose first node is not this root lies outside the view and yields null, as does
		// an empty path.
		if (path != null && path.size() > 0 && path.get(0).equals(root)) {
			return path;
		} else {
			return null;
		}
	}

    @Override
    public Object[] getPathToRoot(T aNode) {
    	Object[] path = super.getPathToRoot(aNode);
    	if (path != null && path.length > 0 && path[0].equals(root)) {
    		return path;
    	} else {
    		return null;
    	}
    }

    private boolean accept(T child) {
        // Only the root is rejected and every other node passes, so listener events are dropped
        // only when they concern the root itself.
        if (!child.equals(root)) return true;
        return false;
    }

    /**
     * After dispose, root and hierarchy are null, so the view must not be queried again.
     */
    public void dispose() {
        root = null;
        if (hierarchy != null) {
            hierarchy.removeHierarchyListener(hierarchyListener);
            hierarchy = null;
        }
    }

}
