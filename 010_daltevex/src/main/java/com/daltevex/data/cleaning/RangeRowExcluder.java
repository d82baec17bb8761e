/*
 * Excludes rows by comparing cells against reference values, where each condition names which
 * comparison outcome counts as a match: SMALLER, EQUAL or GREATER. addAnd and addOr append a
 * column index, outcome and value at the same position in three parallel vectors; both exclude
 * methods read them by that position and combine them as all AND conditions match (if any exist)
 * or any OR condition matches. Cells are compared through Comparable, with the cell as the
 * receiver.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class RangeRowExcluder extends AbstractRowExcluder {

    /**
     * These codes equal the sign of compareTo, so a condition matches when
     * signum(cell.compareTo(value)) equals its code; any other Integer can never match.
     */
    public final static Integer SMALLER = new Integer(-1);
    public final static Integer EQUAL = new Integer(0);
    public final static Integer GREATER = new Integer(1);

    private final DataModel dataModel;

    private final Vector andColumns;
    private final Vector andValues;
    private final Vector andOperations;
    private final Vector orColumns;
    private final Vector orValues;
    private final Vector orOperations;

    public RangeRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        this.andColumns = new Vector();
        this.andValues = new Vector();
        this.andOperations = new Vector();
        this.orColumns = new Vector();
        this.orValues = new Vector();
        this.orOperations = new Vector();
    }

    public boolean exclude(RowModel rowModel) {
        boolean exclude = false;
        boolean value;
        Object object;
        int operation;
        // Carry out AND operations
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                operation = ((Integer) andOperations.elementAt(i)).intValue();
                object = rowModel.getObject((Integer) andColumns.elementAt(i));
                // A null cell, a null value or a cell that isn't Comparable is skipped and leaves
                // exclude as it is, so such a condition neither fails nor satisfies the AND group.
                // Example: GREATER 10 on a cell of 15 plus a second condition on a null cell still
                // excludes the row.
                if (object != null && andValues.elementAt(i) != null && Comparable.class.isAssignableFrom(object.getClass())) {
                    // Example: cell 5 against value 10 gives a negative compareTo, signum -1,
                    // which matches SMALLER only.
                    value = Integer.signum(((Comparable) object).compareTo(andValues.elementAt(i))) == operation;
                    exclude = exclude & value;
                }
            }
        }

        // Carry out OR operations
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            object = rowModel.getObject((Integer) orColumns.elementAt(i));
            operation = ((Integer) orOperations.elementAt(i)).intValue();
            // In the OR group a skipped cell adds nothing, so it can't cause exclusion.
            if (object != null && orValues.elementAt(i) != null && Comparable.class.isAssignableFrom(object.getClass())) {
                value = Integer.signum(((Comparable) object).compareTo(orValues.elementAt(i))) == operation;
                exclude = exclude | value;
            }
        }

        return exclude;
    }

    public boolean exclude(int row) {
        boolean exclude = false;
        boolean value;
        Object object;
        int operation;
        // Carry out AND operations
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                operation = ((Integer) andOperations.elementAt(i)).intValue();
                object = dataModel.getObject(row, (Integer) andColumns.elementAt(i));
                if (object != null && andValues.elementAt(i) != null && Comparable.class.isAssignableFrom(object.getClass())) {
                    value = Integer.signum(((Comparable) object).compareTo(andValues.elementAt(i))) == operation;
                    exclude = exclude & value;
                }
            }
        }

        // Carry out OR operations
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            operation = ((Integer) orOperations.elementAt(i)).intValue();
            object = dataModel.getObject(row, (Integer) orColumns.elementAt(i));
            if (object != null && orValues.elementAt(i) != null && Comparable.class.isAssignableFrom(object.getClass())) {
                value = Integer.signum(((Comparable) object).compareTo(orValues.elementAt(i))) == operation;
                exclude = exclude | value;
            }
        }

        return exclude;
    }

    public void addAnd(Object column, Integer operation, Object value) {
        int index = dataModel.getColumnIndex(column);
        // Unknown columns are dropped before anything is appended, keeping all three vectors the
        // same length.
        if (index != -1) {
            andColumns.addElement(new Integer(index));
            andOperations.addElement(operation);
            andValues.addElement(value);
        }
    }

    public void addOr(Object column, Integer operation, Object value) {
        int index = dataModel.getColumnIndex(column);
        if (index != -1) {
            orColumns.addElement(new Integer(index));
            orOperations.addElement(operation);
            orValues.addElement(value);
        }
    }

}
