/*
 * Shows a column as a two-level Swing tree: the root is labelled with the column's name and has
 * one leaf per row, labelled with that row's object. Nodes are ColumnObjectModel wrappers created
 * afresh on each call and identified only by their row index, with the root using -1. Edits coming
 * from the tree are written back to the column and announced to registered listeners.
 */
package com.daltevex.data.column;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ColumnTreeModelAdapter implements TreeModel {
    private ColumnModel columnModel;
    private Vector listeners;

    public ColumnTreeModelAdapter(ColumnModel columnModel) {
        this.columnModel = columnModel;
        this.listeners = new Vector();
    }

    public Object getRoot() {
        return new ColumnObjectModel(columnModel, -1);
    }

    /**
     * The parent isn't checked, so only the root is expected here, and index is taken as the row.
     */
    public Object getChild(Object parent, int index) {
        return new ColumnObjectModel(columnModel, index);
    }

    /**
     * Returns the row count for any node; leaves are told apart by isLeaf instead.
     */
    public int getChildCount(Object parent) {
        return columnModel.getRowCount();
    }

    public boolean isLeaf(Object node) {
        ColumnObjectModel columnObjectModel = (ColumnObjectModel) node;
        if (columnObjectModel.getIndex() >= 0) {
            return true;
        }
        return false;
    }

    /**
     * An edit to a non-editable column or to the root is dropped without notice; otherwise listeners get
     * treeNodesChanged for the edited path.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        if (columnModel.isEditable()) {
            ColumnObjectModel columnObjectModel = (ColumnObjectModel) path.getLastPathComponent();
            // The root carries index -1 and has no row to set.
            if (columnObjectModel.getIndex() < 0) {
                return;
            }
            columnModel.setObject(columnObjectModel.getIndex(), newValue);
            treeModelChanged(new TreeModelEvent(this, path));
        }
    }

    /**
     * The child's row index is its position under the root; a null child gives -1.
     */
    public int getIndexOfChild(Object parent, Object child) {
        if (child != null) {
            ColumnObjectModel columnObjectModel = (ColumnObjectModel) child;
            return columnObjectModel.getIndex();
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener l) {
        // Duplicates are kept, so a listener added twice is notified twice, and removeElement
        // drops one occurrence.
        listeners.addElement(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.removeElement(l);
    }

    private void treeModelChanged(TreeModelEvent e) {
        for (int i = 0; i < listeners.size(); i++) {
            TreeModelListener listener = (TreeModelListener) listeners.elementAt(i);
            listener.treeNodesChanged(e);
        }
    }

    private class ColumnObjectModel {
        private ColumnModel columnModel;
        private int rowIndex;

        public ColumnObjectModel(ColumnModel columnModel, int rowIndex) {
            this.columnModel = columnModel;
            this.rowIndex = rowIndex;
        }

        public int getIndex() {
            return rowIndex;
        }

        /**
         * Leaves print their object through String.valueOf, so a null object shows as "null".
         */
        public String toString() {
            if (rowIndex >= 0) {
                return String.valueOf(columnModel.getObject(rowIndex));
            } else {
                return columnModel.getName().toString();
            }
        }
    }

}
