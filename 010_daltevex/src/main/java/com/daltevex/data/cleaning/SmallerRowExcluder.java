/*
 * Excludes rows whose cells are smaller than reference values, judged by the cell's compareTo,
 * reading cells from a RowModel or from the DataModel by row index. addAnd and addOr store a
 * column index and a value at the same position in parallel vectors; both exclude methods combine
 * them as all AND cells smaller (when any are registered) or any OR cell smaller.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class SmallerRowExcluder extends AbstractRowExcluder {
    private final DataModel dataModel;

    /**
     * Paired by position with andValues, just as orColumns is with orValues.
     */
    private final Vector andColumns;
    private final Vector andValues;
    private final Vector orColumns;
    private final Vector orValues;

    public SmallerRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        this.andColumns = new Vector();
        this.andValues = new Vector();
        this.orColumns = new Vector();
        this.orValues = new Vector();
    }

    public boolean exclude(RowModel rowModel) {
        boolean exclude = false;
        boolean value;
        Object object;
        // Carry out AND operations
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                object = rowModel.getObject((Integer) andColumns.elementAt(i));
                // A null cell, a null value or a cell that isn't Comparable leaves exclude
                // untouched, so such a condition doesn't stop the AND group from excluding.
                // Example: value 10 on a cell of 7 gives 7 < 10 and excludes; on a cell of 10 the
                // values are equal and the row is kept.
                if (object != null && andValues.elementAt(i) != null && Comparable.class.isAssignableFrom(object.getClass())) {
                    value = ((Comparable) object).compareTo(andValues.elementAt(i)) < 0;
                    exclude = exclude & value;
                }
            }
        }

        // Carry out OR operations
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            object = rowModel.getObject((Integer) orColumns.elementAt(i));
            // In the OR group the same skipped cases add nothing, and the loop ends at the first
            // smaller cell.
            if (object != null && orValues.elementAt(i) != null && Comparable.class.isAssignableFrom(object.getClass())) {
                value = ((Comparable) object).compareTo(orValues.elementAt(i)) < 0;
                exclude = exclude | value;
            }
        }

        return exclude;
    }

    public boolean exclude(int row) {
        boolean exclude = false;
        boolean value;
        Object object;
        // Carry out AND operations
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                object = dataModel.getObject(row, (Integer) andColumns.elementAt(i));
                if (object != null && andValues.elementAt(i) != null && Comparable.class.isAssignableFrom(object.getClass())) {
                    value = ((Comparable) object).compareTo(andValues.elementAt(i)) < 0;
                    exclude = exclude & value;
                }
            }
        }

        // Carry out OR operations
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            object = dataModel.getObject(row, (Integer) orColumns.elementAt(i));
            if (object != null && orValues.elementAt(i) != null && Comparable.class.isAssignableFrom(object.getClass())) {
                value = ((Comparable) object).compareTo(orValues.elementAt(i)) < 0;
                exclude = exclude | value;
            }
        }

        return exclude;
    }

    public void addAnd(Object column, Object value) {
        int index = dataModel.getColumnIndex(column);
        // Columns not found (-1) are ignored, and both vectors are appended together so their
        // positions stay paired.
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
