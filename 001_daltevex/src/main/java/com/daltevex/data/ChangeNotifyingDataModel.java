/*
 * Keeps a list of listeners and passes model changes to them; subclasses call fireDataChanged or
 * fireStructureChanged after they change their contents, and listeners are called in the order
 * they were added.
 */
package com.daltevex.data;

import java.util.Enumeration;
import java.util.Vector;

public abstract class ChangeNotifyingDataModel extends AbstractDataModel implements ListenableDataModel {
    private final Vector listeners = new Vector();

    /**
     * Duplicates are not checked, so a listener added twice is notified twice per event.
     */
    public void addListener(DataModelListener listener) {
        listeners.addElement(listener);
    }

    /**
     * Delivery runs on the caller's thread with no catch, so an exception from one listener stops
     * delivery to the ones after it.
     */
    protected void fireDataChanged(DataModelEvent e) {
        Enumeration elements = listeners.elements();
        while (elements.hasMoreElements()) {
            DataModelListener listener = (DataModelListener) elements.nextElement();
            listener.dataChanged(e);
        }
    }

    protected void fireStructureChanged(DataModelEvent e) {
        Enumeration elements = listeners.elements();
        while (elements.hasMoreElements()) {
            DataModelListener listener = (DataModelListener) elements.nextElement();
            // A change in the set of columns, such as addColumn, is reported as a structure change.
            listener.structureChanged(e);
        }
    }

}
