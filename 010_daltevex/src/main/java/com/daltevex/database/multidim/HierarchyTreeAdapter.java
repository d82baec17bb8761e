/*
 * Exposes a tree of node models as a Swing tree model, casting every node argument to NodeModel.
 * Renaming through valueForPathChanged updates the node and fires nodes-changed to each listener.
 * When built from a hierarchy model, each hierarchy change fires structure-changed rooted at the
 * root captured at construction.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class HierarchyTreeAdapter implements TreeModel {

    private NodeModel rootNodeModel;
    /**
     * Null when the adapter was built directly from a node, and getHierarchyModel then returns
     * null.
     */
    private HierarchyModel hierarchyModel;
    private Vector listeners;

    public HierarchyTreeAdapter(HierarchyModel hierarchyModel) {
        this.hierarchyModel = hierarchyModel;
        rootNodeModel = hierarchyModel.getRoot();
        hierarchyModel.addHierarchyListener(new HierarchyListener() {

            public void hierarchyChanged(HierarchyEvent event) {
                // A path holding only the root marks the whole tree as restructured.
                Object[] path = new Object[]{getRoot()};
                treeStructureChanged(new TreeModelEvent(event.getSource(), path));
            }

        });
        listeners = new Vector();
    }

    public HierarchyTreeAdapter(NodeModel rootNodeModel) {
        this.rootNodeModel = rootNodeModel;
        listeners = new Vector();
    }


    /**
     * Returns the hierarchy that is represented by this tree adapter.
     * @return the hierarchy model
     */
    public HierarchyModel getHierarchyModel() {
        return hierarchyModel;
    }

    public Object getRoot() {
        return rootNodeModel;
    }

    public Object getChild(Object parent, int index) {
        // Nodes that are not NodeModel instances throw ClassCastException here and in the other
        // tree queries.
        return ((NodeModel)parent).getChild(index);
    }

    public int getChildCount(Object parent) {
        return ((NodeModel)parent).getChildCount();
    }

    public boolean isLeaf(Object node) {
        return ((NodeModel)node).isLeaf();
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        // Only the name can be changed
        NodeModel nodeModel = (NodeModel)path.getLastPathComponent();
        // The new value is stored as the node's name, and the event carries the full edited path
        // so listeners know which node changed.
        nodeModel.setName(newValue);
        treeModelChanged(new TreeModelEvent(this, path));
    }

    public int getIndexOfChild(Object parent, Object child) {
        return ((NodeModel)parent).getChildIndex((NodeModel)child);
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.addElement(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.removeElement(listener);
    }

    private void treeModelChanged(TreeModelEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            TreeModelListener listener = (TreeModelListener)listeners.elementAt(i);
            listener.treeNodesChanged(event);
        }
    }

    /**
     * Notifies in registration order, like treeModelChanged.
     */
    private void treeStructureChanged(TreeModelEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            TreeModelListener listener = (TreeModelListener)listeners.elementAt(i);
            listener.treeStructureChanged(event);
        }
    }

}
