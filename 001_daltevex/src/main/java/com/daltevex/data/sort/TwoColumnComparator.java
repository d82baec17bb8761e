/*
 * Orders rows by column1 and breaks ties by column2; the cells compared must be non-null and
 * Comparable with each other, or a ClassCastException or NullPointerException is thrown.
 */
package com.daltevex.data.sort;

import com.daltevex.data.row.RowModel;

public class TwoColumnComparator implements RowComparator {
    private final int column1;
    private final int column2;

    public TwoColumnComparator(int column1, int column2) {
        this.column1 = column1;
        this.column2 = column2;
    }

    public int compare(Object o1, Object o2) {
        int value = ((Comparable) (((RowModel) o1).getObject(column1))).compareTo(((RowModel) o2).getObject(column1));
        if (value == 0) {
            return ((Comparable) (((RowModel) o1).getObject(column2))).compareTo(((RowModel) o2).getObject(column2));
        }
        return value;
    }

}
