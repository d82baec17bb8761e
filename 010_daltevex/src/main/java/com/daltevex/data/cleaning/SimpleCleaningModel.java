/*
 * Holds an ordered list of row excluders and lets callers add them, fetch them by position and
 * initialise them all at once.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;

import java.util.Iterator;
import java.util.Vector;

public class SimpleCleaningModel implements CleaningModel {

    private Vector rowExcluders;

    public SimpleCleaningModel() {
        this.rowExcluders = new Vector();
    }


    public void addRowExcluder(RowExcluder rowExcluder) {
        rowExcluders.addElement(rowExcluder);
    }

    public RowExcluder getRowExcluder(int index) {
        return (RowExcluder) rowExcluders.elementAt(index);
    }

    public int getRowExcluderCount() {
        return rowExcluders.size();
    }

    /**
     * The argument is ignored; this model keeps no DataModel of its own.
     */
    public void setDataModel(DataModel dataModel) {

    }

    /**
     * Calls init on every excluder in the order they were added.
     */
    public void init() {
        Iterator iterator = rowExcluders.iterator();
        RowExcluder rowExcluder;
        while (iterator.hasNext()) {
            rowExcluder = (RowExcluder) iterator.next();
            rowExcluder.init();
        }
    }

}
