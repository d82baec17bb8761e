package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Adapter for {@code TreeModel}
 *
 */
public class HierarchyTreeModel<T> implements TreeModel {

    private final Hierarchy<T> hierarchy;
    private final List<TreeModelListener> listeners;

    public HierarchyTreeModel(Hierarchy<T> hierarchy) {
        this.hierarchy = hierarchy;
        // Every hierarchy event is translated into a Swing TreeModelEvent. Nothing in this class
        // unregisters this listener.
        hierarchy.addHierarchyListener(new HierarchyListener<T>() {
            public void hierarchyNodeInserted(HierarchyEvent<T> event) {
                notifyNodesAdded(event.getParent(), event.getIndex(), event.getChild());
            }

            public void hierarchyNodeChanged(HierarchyEvent<T> event) {
                notifyNodesChanged(event.getChild());
            }

            public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
                notifyNodesRemoved(event.getParent(), event.getIndex(), event.getChild());
            }

            public void hierarchyStructureChanged(HierarchyEvent<T> event) {
                notifyStructureChanged();
            }
        });
        listeners = new ArrayList<TreeModelListener>();
    }

    public Object getRoot() {
        return hierarchy.getRoot();
    }

    public T getChild(Object parent, int index) {
        return hierarchy.getChild((T) parent, index);
    }

    public int getChildCount(Object parent) {
        return hierarchy.getChildCount((T) parent);
    }

    /**
     * Based on child count alone, so a node with no children is always a leaf.
     */
    public boolean isLeaf(Object node) {
        if (hierarchy.getChildCount((T) node) == 0) {
            return true;
        }
        return false;
    }

    public int getIndexOfChild(Object parent, Object child) {
        return hierarchy.getIndexOfChild((T) parent, (T) child);
    }

    /**
     * newValue is not stored. Only a change of the path's last node is announced.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        notifyNodesChanged((T) path.getLastPathComponent());
    }

    public void addTreeModelListener(TreeModelListener l) {
        // No duplicate check, so a listener added twice is notified twice.
        listeners.add(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    /**
     * The event path runs from the root down to parent, and indices and children each hold exactly
     * one entry.
     */
    protected void notifyNodesAdded(T parent, int index, T child) {
        final int[] indices = new int[]{index};
        final Object[] children = new Object[]{child};
        final Object[] pathToRoot = getPathToRoot(parent);
        final TreeModelEvent event = new TreeModelEvent(this, pathToRoot, indices, children);
        for (TreeModelListener l : listeners) {
            l.treeNodesInserted(event);
        }
    }

    protected void notifyNodesChanged(T child) {
        final TreeModelEvent event = new TreeModelEvent(this, getPathToRoot(child));
        for (TreeModelListener l : listeners) {
            l.treeNodesChanged(event);
        }
    }

    protected void notifyNodesRemoved(T parent, int index, T child) {
        final int[] indices = new int[]{index};
        final Object[] children = new Object[]{child};
        final TreeModelEvent event = new TreeModelEvent(this, getPathToRoot(parent), indices, children);
        for (TreeModelListener l : listeners) {
            l.treeNodesRemoved(event);
        }
    }

    public void notifyStructureChanged() {
        // Structure changes are always reported from the root.
        final TreeModelEvent event = new TreeModelEvent(this, getPathToRoot((T) getRoot()));
        for (TreeModelListener l : listeners) {
            l.treeStructureChanged(event);
        }
    }

    /**
     * Builds the parents of node up to and including the root
     * node, where the original node is the last element in the
     * returned array. The length of the returned array
     * gives the node's depth in the tree.
     *
     * @param aNode the Object for which we are finding the path
     * @return an array of Objects giving the path from the
     *         root to aNode, or <code>null</code> if
     *         <code>aNode</code> or {@link #getRoot}
     *         is <code>null</code>
     */
    public Object[] getPathToRoot(T aNode) {
        // Same algorithm as AbstractHierarchy, but this one returns a real Object[], as
        // TreeModelEvent expects.
        return getPathToRoot(aNode, 0);
    }

    /**
     * Builds the parents of node up to and including the root
     * node, where the original node is the last element in
     * the returned array.  The length of the returned array
     * gives the node's depth in the tree.
     *
     * @param aNode the Object to try to build a path for
     * @param depth an int giving the number of steps already taken towards
     *              the root (on recursive calls), used to size the returned array
     * @return an array of T objects giving the path from the
     *         root to aNode, or <code>null</code> if
     *         <code>aNode</code> or {@link #getRoot}
     *         is <code>null</code>
     */
    protected Object[] getPathToRoot(T aNode, int depth) {
        // Example: root R, child A, grandchild B. (B,0) recurses through (A,1) to (R,2), which
        // allocates 3 slots and yields [R, A, B]. Parents come from the wrapped hierarchy.
        Object[] retNodes;
        // This method recurses, traversing towards the root in order
        // size the array. On the way back, it fills in the nodes,
        // starting from the root and working back to the original node.

        // Check for null, in case someone passed in a null node, or
        // they passed in an element that isn't rooted at root.
        if (aNode == null) {
            if (depth == 0) {
                return null;
            } else {
                retNodes = new Object[depth];
            }
        } else {
            depth++;
            // Identity comparison, so a node equal to but not the same object as the root climbs
            // past it.
            if (aNode == getRoot()) {
                retNodes = new Object[depth];
            } else {
                retNodes = getPathToRoot(hierarchy.getParent(aNode), depth);
            }
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }
}
