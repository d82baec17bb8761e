/*
 * Rejects a row when its values in the chosen columns match a row already seen, so the first of
 * each combination passes and later ones are excluded. Seen rows are kept in a hash set of
 * wrappers whose equality and hash use only the chosen columns. Results depend on call order, and
 * init empties the set for a new pass.
 */
package com.daltevex.data.cleaning;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class DuplicateRowExcluder extends AbstractRowExcluder {
//
// Members
//

    private final DataModel dataModel;

    private final Vector andColumns;

    private Set seen;

//
// Constructors
//

    public DuplicateRowExcluder(DataModel dataModel) {
        this.dataModel = dataModel;
        andColumns = new Vector();

        init();
    }

//
// RowExcluder
//

    @Override
    public void init() {
        seen = new HashSet();
    }

    public boolean exclude(RowModel rowModel) {
        boolean exclude = false;
        // With no columns chosen every row passes. Example with one name column: rows a, b, a give
        // false, false, true.
        if (andColumns.size() > 0) {
            exclude = true;
            for (int i = 0; (i < andColumns.size()) && exclude; i++) {
                ComparableRowModel comparableRowModel = new ComparableRowModel(rowModel);
                boolean value = seen.contains(comparableRowModel);
                if (!value) {
                    seen.add(comparableRowModel);
                }
                exclude &= value;
            }
        }
        return exclude;
    }

    public boolean exclude(int row) {
        return exclude(dataModel.getRowModel(row));
    }

    /**
     * Column names unknown to the model are ignored.
     */
    public void addAnd(Object column) {
        int index = dataModel.getColumnIndex(column);
        if (index != -1) {
            andColumns.addElement(new Integer(index));
        }
    }

//
// Inner classes
//

    private class ComparableRowModel {

        private final RowModel rowModel;

        public ComparableRowModel(RowModel rowModel) {
            this.rowModel = rowModel;
        }

        /**
         * Two cells match when both are unavailable, or both available with equal values; one
         * available and one not is a mismatch.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ComparableRowModel)) return false;

            final ComparableRowModel comparableRowModel = (ComparableRowModel) o;

            boolean equal = true;
            for (Iterator iterator = andColumns.iterator(); iterator.hasNext() && equal;) {
                int column = (Integer) iterator.next();

                if (rowModel.isAvailable(column) != comparableRowModel.rowModel.isAvailable(column)) {
                    equal = false;
                } else if (rowModel.isAvailable(column) && comparableRowModel.rowModel.isAvailable(column)) {
                    equal = rowModel.getObject(column).equals(comparableRowModel.rowModel.getObject(column));
                }
            }

            return equal;
        }

        /**
         * Hashes only the first chosen column, which equal rows share; exclude touches the set
         * only when at least one column exists, so elementAt(0) is present.
         */
        @Override
        public int hashCode() {
            int column = (Integer) andColumns.elementAt(0);
            if (!rowModel.isAvailable(column)) return 0;
            Object value = rowModel.getObject(column);
            return value == null ? 0 : value.hashCode();
        }

    }
}
