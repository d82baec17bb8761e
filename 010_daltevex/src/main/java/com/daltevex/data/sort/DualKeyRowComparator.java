/*
 * Orders rows by one column and breaks ties with a second column. Both values are cast to
 * Comparable, and the first row's value drives the comparison.
 */
package com.daltevex.data.sort;

import com.daltevex.data.row.RowModel;

/**
 * Compares the given row.
 *
 */
public class DualKeyRowComparator implements RowComparator {

    private final int primaryColumn;
    private final int secondaryColumn;

    public DualKeyRowComparator(int primaryColumn, int secondaryColumn) {
        this.primaryColumn = primaryColumn;
        this.secondaryColumn = secondaryColumn;
    }



    public int compare(Object o1, Object o2) {
        // A null value in the first row's column, or a value that is not Comparable, throws here.
        int result = ((Comparable) ((RowModel) o1).getObject(primaryColumn)).compareTo(((RowModel) o2).getObject(primaryColumn));
        // The secondary column is consulted only when the primary values tie, e.g. equal surnames
        // then first names.
        if (result == 0) {
            return ((Comparable) ((RowModel) o1).getObject(secondaryColumn)).compareTo(((RowModel) o2).getObject(secondaryColumn));
        } else {
            return result;
        }
    }
}
