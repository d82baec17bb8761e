/*
 * Exposes the direct children of one node as a Swing list. When built from a hierarchy model, it
 * shows the root taken at construction and turns each hierarchy change into a contents-changed
 * event for every registered list listener. When built from a node, it fires no events.
 */
package com.daltevex.database.multidim;

import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class HierarchyListAdapter implements ListModel {

    private NodeModel nodeModel;
    private Vector listeners;

    public HierarchyListAdapter(HierarchyModel hierarchyModel) {
        nodeModel = hierarchyModel.getRoot();
        hierarchyModel.addHierarchyListener(new HierarchyListener() {

            public void hierarchyChanged(HierarchyEvent event) {
                // Sends the fixed index range 0 to 0, whatever changed.
                notifyListDataChanged(new ListDataEvent(event.getSource(), ListDataEvent.CONTENTS_CHANGED, 0, 0));
            }

        });
        listeners = new Vector();
    }

    public HierarchyListAdapter(NodeModel nodeModel) {
        this.nodeModel = nodeModel;
        listeners = new Vector();
    }

    public int getSize() {
        return nodeModel.getChildCount();
    }

    public Object getElementAt(int index) {
        return nodeModel.getChild(index);
    }

    public void addListDataListener(ListDataListener l) {
        listeners.addElement(l);
    }

    public void removeListDataListener(ListDataListener l) {
        listeners.removeElement(l);
    }

    /**
     * Notifies listeners in registration order.
     */
    private void notifyListDataChanged(ListDataEvent event) {
        for (int i=0; i<listeners.size(); i++) {
            ListDataListener listener = (ListDataListener)listeners.elementAt(i);
            listener.contentsChanged(event);
        }
    }

}
