/*
 * Decides whether a row should be dropped because some of its cells hold no value, reading
 * availability either from a RowModel or from the DataModel by row index. addAnd and addOr resolve
 * a column to an index once, and both exclude methods then combine the two groups the same way:
 * the row is excluded if every AND column is unavailable (when at least one is registered) or if
 * any OR column is unavailable.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class NotAvailableRowExcluder extends AbstractRowExcluder {

    private final DataModel dataModel;
    /**
     * Column indexes resolved at registration; a column added twice is simply tested twice.
     */
    private final Vector andColumns;
    private final Vector orColumns;

    public NotAvailableRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        this.andColumns = new Vector();
        this.orColumns = new Vector();
    }

    public boolean exclude(RowModel rowModel) {
        boolean exclude = false;
        boolean value;
        // Carry out AND operations
        if (andColumns.size() > 0) {
            // Starting at true makes the AND group count only when it is nonempty, and the loop
            // stops at the first available column. Example: AND columns 0 and 3 on a row where
            // column 3 has a value gives false.
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                value = !rowModel.isAvailable((Integer) andColumns.elementAt(i));
                exclude = exclude & value;
            }
        }

        // Carry out OR operations
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            value = !rowModel.isAvailable((Integer) orColumns.elementAt(i));
            exclude = exclude | value;
        }

        return exclude;
    }

    public boolean exclude(int row) {
        boolean exclude = false;
        boolean value;
        // Carry out AND operations
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; i < andColumns.size() && exclude; i++) {
                value = !dataModel.isAvailable(row, (Integer) andColumns.elementAt(i));
                exclude = exclude & value;
            }
        }

        // Carry out OR operations
        for (int i = 0; i < orColumns.size() && !exclude; i++) {
            value = !dataModel.isAvailable(row, (Integer) orColumns.elementAt(i));
            exclude = exclude | value;
        }

        return exclude;
    }

    public void addAnd(Object column) {
        int index = dataModel.getColumnIndex(column);
        // A column the model doesn't know (-1) is ignored without notice, so it never takes part
        // in the test.
        if (index != -1) {
            andColumns.addElement(new Integer(index));
        }
    }

    public void addOr(Object column) {
        int index = dataModel.getColumnIndex(column);
        if (index != -1) {
            orColumns.addElement(new Integer(index));
        }
    }

}
