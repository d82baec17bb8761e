/*
 * Orders rows by the value in a single column, casting the first row's value to Comparable and
 * comparing it with the second row's value; a null first value throws.
 */
package com.daltevex.data.sort;

import com.daltevex.data.row.RowModel;

/**
 * Compares the given row.
 *
 */
public class SingleKeyRowComparator implements RowComparator {

    private final int primaryColumn;

    public SingleKeyRowComparator(int primaryColumn) {
        this.primaryColumn = primaryColumn;
    }



    public int compare(Object o1, Object o2) {
        int result = ((Comparable) ((RowModel) o1).getObject(primaryColumn)).compareTo(((RowModel) o2).getObject(primaryColumn));
        return result;
    }
}
