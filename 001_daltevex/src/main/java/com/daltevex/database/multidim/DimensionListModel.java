/*
 * Exposes the direct children of one DimensionNode as a Swing list, reading the count and elements
 * from the node on each call, so grandchildren never appear.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * A <code>DimensionListModel</code> displays the children of a given node.
 *
 */
public class DimensionListModel implements ListModel {
    private DimensionNode node;
    private Vector listeners;

    public DimensionListModel(DimensionNode node) {
        this.node = node;
        this.listeners = new Vector();
    }

    public int getSize() {
        return node.childCount();
    }

    /**
     * Returns the node itself; JList renders it through toString, which for DefaultDimensionNode
     * is its label.
     */
    public Object getElementAt(int index) {
        return node.getChild(index);
    }

    public void addListDataListener(ListDataListener l) {
        listeners.addElement(l);
    }

    public void removeListDataListener(ListDataListener l) {
        listeners.removeElement(l);
    }
}
