package com.daltevex.util.swing.treetable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree of DefaultMutableTreeNodes shown as table rows. A node whose user object is an Object[]
 * has one value per column; any other user object fills the first (tree) column. Setting the sort
 * column or the order sorts the children of every node by that column.
 */
public class MTreeTableModel extends DefaultTreeModel {
    private final String[] columnNames;
    private int sortColumn = -1;
    private boolean inverseOrder;

    public MTreeTableModel(DefaultMutableTreeNode root, String[] columnNames) {
        super(root);
        this.columnNames = columnNames;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(Object node, int column) {
        Object userObject = ((DefaultMutableTreeNode) node).getUserObject();
        if (userObject instanceof Object[]) {
            Object[] values = (Object[]) userObject;
            return column < values.length ? values[column] : null;
        }
        return column == 0 ? userObject : null;
    }

    public int getSortColumn() {
        return sortColumn;
    }

    /**
     * Sorts ascending by the column.
     */
    public void setSortColumn(int sortColumn) {
        this.sortColumn = sortColumn;
        this.inverseOrder = false;
        sort();
    }

    public boolean isInverseOrder() {
        return inverseOrder;
    }

    public void setInverseOrder(boolean inverseOrder) {
        this.inverseOrder = inverseOrder;
        sort();
    }

    private void sort() {
        if (sortColumn >= 0) {
            sort((DefaultMutableTreeNode) getRoot());
            reload();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void sort(DefaultMutableTreeNode node) {
        List<DefaultMutableTreeNode> children = new ArrayList<>();
        for (Enumeration e = node.children(); e.hasMoreElements(); ) {
            children.add((DefaultMutableTreeNode) e.nextElement());
        }
        Comparator<DefaultMutableTreeNode> byColumn = new Comparator<DefaultMutableTreeNode>() {
            public int compare(DefaultMutableTreeNode a, DefaultMutableTreeNode b) {
                Object va = getValueAt(a, sortColumn);
                Object vb = getValueAt(b, sortColumn);
                if (va == null || vb == null) {
                    return va == null ? (vb == null ? 0 : -1) : 1;
                }
                return va instanceof Comparable && va.getClass() == vb.getClass() ? ((Comparable) va).compareTo(vb) : va.toString().compareTo(vb.toString());
            }
        };
        Collections.sort(children, inverseOrder ? Collections.reverseOrder(byColumn) : byColumn);
        node.removeAllChildren();
        for (DefaultMutableTreeNode child : children) {
            node.add(child);
            sort(child);
        }
    }
}
