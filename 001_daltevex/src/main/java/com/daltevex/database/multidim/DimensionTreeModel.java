/*
 * Adapts a DimensionNode tree to Swing's TreeModel by casting each object JTree passes back to
 * DimensionNode and delegating child, count and leaf queries to it. The model keeps no copy of the
 * tree. Edits through valueForPathChanged relabel the node and notify the registered listeners
 * with a nodes-changed event.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A <code>TreeModel</code> for displaying a  <code>DimensionNode</code>.
 *
 */
public class DimensionTreeModel implements TreeModel {
    private DimensionNode root;
    private Vector listeners;

    public DimensionTreeModel(DimensionNode root) {
        this.root = root;
        listeners = new Vector();
    }

    public Object getRoot() {
        return root;
    }

    public Object getChild(Object parent, int index) {
        return ((DimensionNode) parent).getChild(index);
    }

    public int getChildCount(Object parent) {
        return ((DimensionNode) parent).childCount();
    }

    public boolean isLeaf(Object node) {
        return ((DimensionNode) node).isLeaf();
    }

    /**
     * JTree calls this after an in-place edit; the new value becomes the node's label, and the
     * event carries the path so listeners can repaint that node.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        DimensionNode node = (DimensionNode) path.getLastPathComponent();
        node.setLabel(newValue);
        fireTreeNodesChanged(new TreeModelEvent(this, path));
    }

    /**
     * Compares by identity rather than equals, and returns -1 when child is not a child of parent.
     */
    public int getIndexOfChild(Object parent, Object child) {
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i) == child) {
                return i;
            }
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.addElement(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.removeElement(l);
    }

    /**
     * Listeners are notified in the order they were added.
     */
    private void fireTreeNodesChanged(TreeModelEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            ((TreeModelListener) listeners.elementAt(i)).treeNodesChanged(event);
        }
    }
}
