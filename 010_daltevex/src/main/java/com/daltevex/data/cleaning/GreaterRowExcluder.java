/*
 * Rejects a row when all AND conditions hold or any OR condition holds, each condition being that
 * a column's value is strictly greater than a given threshold. Conditions are added by column name
 * and kept as parallel index and value vectors; one method tests a RowModel, the other a row
 * number in the constructor's model.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class GreaterRowExcluder extends AbstractRowExcluder {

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

    public GreaterRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        andColumns = new Vector();
        andValues = new Vector();
        orColumns = new Vector();
        orValues = new Vector();
    }

//
// Methods
//

    public boolean exclude(RowModel rowModel) {
        boolean exclude = false;
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; (i < andColumns.size()) && exclude; i++) {
                Object value = rowModel.getObject(((Integer) andColumns.elementAt(i)).intValue());
                // A condition with a null cell, a null threshold or a non-Comparable cell is
                // skipped, leaving exclude unchanged, so in the AND group it counts as met.
                if ((value != null) && (andValues.elementAt(i) != null) && (Comparable.class.isAssignableFrom(value.getClass()))) {
                    // compareTo above 0 means strictly greater: threshold 18 rejects 20 but keeps
                    // 18. An Integer cell against a Double threshold throws ClassCastException.
                    exclude &= (((Comparable) value).compareTo(andValues.elementAt(i)) > 0);
                }
            }
        }
        // Skipped conditions in this OR loop add nothing; the loop stops once the row is rejected.
        for (int i = 0; (i < orColumns.size()) && !exclude; i++) {
            Object value = rowModel.getObject(((Integer) orColumns.elementAt(i)).intValue());
            if ((value != null) && (orValues.elementAt(i) != null) && (Comparable.class.isAssignableFrom(value.getClass()))) {
                exclude |= (((Comparable) value).compareTo(orValues.elementAt(i)) > 0);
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
                if ((value != null) && (andValues.elementAt(i) != null) && (Comparable.class.isAssignableFrom(value.getClass()))) {
                    exclude &= (((Comparable) value).compareTo(andValues.elementAt(i)) > 0);
                }
            }
        }
        for (int i = 0; (i < orColumns.size()) && !exclude; i++) {
            Object value = dataModel.getObject(row, ((Integer) orColumns.elementAt(i)).intValue());
            if ((value != null) && (orValues.elementAt(i) != null) && (Comparable.class.isAssignableFrom(value.getClass()))) {
                exclude |= (((Comparable) value).compareTo(orValues.elementAt(i)) > 0);
            }
        }
        return exclude;
    }

    public void addAnd(Object column, Object value) {
        // Unknown column names are ignored.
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
