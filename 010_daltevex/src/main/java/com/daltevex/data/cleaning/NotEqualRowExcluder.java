/*
 * Excludes rows whose cells differ from reference values, reading cells from a RowModel or from
 * the DataModel by row index. addAnd and addOr store a resolved column index and its reference
 * value at the same position in parallel vectors, and both exclude methods read the pairs by that
 * shared position. The result is that every AND column differs (if any are registered) or any OR
 * column differs.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class NotEqualRowExcluder extends AbstractRowExcluder {

    private final DataModel dataModel;

    /**
     * andColumns/andValues and orColumns/orValues are paired by position: entry i of one belongs
     * to entry i of the other.
     */
    private final Vector andColumns;
    private final Vector andValues;
    private final Vector orColumns;
    private final Vector orValues;

    public NotEqualRowExcluder(DataModel dataModel) {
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
                // Cells are compared with the cell's equals, and null counts as equal only to
                // null. Example: cell null with reference "x" differs, so the AND test stays true;
                // cell null with reference null is equal, so this group keeps the row.
                if (object != null && andValues.elementAt(i) != null) {
                    value = !object.equals(andValues.elementAt(i));
                    exclude = exclude & value;
                } else {
                    exclude = exclude & !(object == null && andValues.elementAt(i) == null);
                }
            }
        }

        // Carry out OR operations
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            object = rowModel.getObject((Integer) orColumns.elementAt(i));
            // The OR loop ends as soon as one column differs, since exclude can't turn false
            // again.
            if (object != null && orValues.elementAt(i) != null) {
                value = !object.equals(orValues.elementAt(i));
                exclude = exclude | value;
            } else {
                exclude = exclude | !(object == null && orValues.elementAt(i) == null);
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
                if (object != null && andValues.elementAt(i) != null) {
                    value = !object.equals(andValues.elementAt(i));
                    exclude = exclude & value;
                } else {
                    exclude = exclude & !(object == null && andValues.elementAt(i) == null);
                }
            }
        }

        // Carry out OR operations
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            object = dataModel.getObject(row, (Integer) orColumns.elementAt(i));
            if (object != null && orValues.elementAt(i) != null) {
                value = !object.equals(orValues.elementAt(i));
                exclude = exclude | value;
            } else {
                exclude = exclude | !(object == null && orValues.elementAt(i) == null);
            }
        }

        return exclude;
    }

    public void addAnd(Object column, Object value) {
        int index = dataModel.getColumnIndex(column);
        // Both vectors grow together, and only for known columns, which keeps them aligned; a null
        // reference value is allowed and matches empty cells.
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
