/*
 * Rejects a row when all of its AND conditions hold or any OR condition holds, each condition
 * being that a column equals a given value. Conditions are added by column name and stored as
 * index and value in parallel vectors. Two methods apply the same test, one to a RowModel and one
 * to a row number in the model given at construction.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class EqualRowExcluder extends AbstractRowExcluder {

//
// Members
//
    private final DataModel dataModel;

    private final Vector andColumns;
    private final Vector andValues;

    private final Vector orColumns;
    private final Vector orValues;

//
// Constructors
//

    public EqualRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        andColumns = new Vector();
        andValues = new Vector();
        orColumns = new Vector();
        orValues = new Vector();
    }

//
// RowExcluder
//

    public boolean exclude(RowModel rowModel) {
        boolean exclude = false;
        // An empty AND list contributes false rather than true, so only OR conditions can then
        // reject.
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; (i < andColumns.size()) && exclude; i++) {
                Object value = rowModel.getObject(((Integer) andColumns.elementAt(i)).intValue());
                // Null matches only null; other values use equals on the cell, so an Integer 1
                // cell does not match a Double 1.0 value.
                if ((value == null) || (andValues.elementAt(i) == null)) {
                    exclude &= (value == null) && (andValues.elementAt(i) == null);
                } else {
                    exclude &= value.equals(andValues.elementAt(i));
                }
            }
        }
        // Skipped once the AND group already rejects. Example: AND a=1, b=2 and OR c="x"; a row
        // with a=1, b=3, c="x" fails AND but is rejected by OR.
        for (int i = 0; (i < orColumns.size()) && !exclude; i++) {
            Object value = rowModel.getObject(((Integer) orColumns.elementAt(i)).intValue());
            if ((value == null) || (orValues.elementAt(i) == null)) {
                exclude |= (value == null) && (orValues.elementAt(i) == null);
            } else {
                exclude |= value.equals(orValues.elementAt(i));
            }
        }
        return exclude;
    }

    /**
     * Same test as above, reading cells from the constructor's model by row number.
     */
    public boolean exclude(int row) {
        boolean exclude = false;
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; (i < andColumns.size()) && exclude; i++) {
                Object value = dataModel.getObject(row, ((Integer) andColumns.elementAt(i)).intValue());
                if ((value == null) || (andValues.elementAt(i) == null)) {
                    exclude &= (value == null) && (andValues.elementAt(i) == null);
                } else {
                    exclude &= value.equals(andValues.elementAt(i));
                }
            }
        }
        for (int i = 0; (i < orColumns.size()) && !exclude; i++) {
            Object value = dataModel.getObject(row, ((Integer) orColumns.elementAt(i)).intValue());
            if ((value == null) || (orValues.elementAt(i) == null)) {
                exclude |= (value == null) && (orValues.elementAt(i) == null);
            } else {
                exclude |= value.equals(orValues.elementAt(i));
            }
        }
        return exclude;
    }

//
// EqualRowExcluder
//

    public void addAnd(Object column, Object value) {
        // Unknown column names are ignored, keeping the column and value vectors in step.
        int index = dataModel.getColumnIndex(column);
        if (index != -1) {
            andColumns.addElement(new Integer(index));
            andValues.addElement(value);
        }
    }

    public void addOr(Object column, Object value) {
        int index = dataModel.getColumnIndex(column);
        if (index != -1) {
            orColumns.addElement(new Integer(index));
            orValues.addElement(value);
        }
    }
}
