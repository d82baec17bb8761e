/*
 * Builds a sorted copy of a data model's row order once, at construction, holding the row models
 * in an array. Cell reads go through those row models, while column names, classes and count come
 * from the wrapped model. The order is not recomputed later.
 */
package com.daltevex.data.sort;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Wraps a data model with a sort data model.
 */
public class SortDataModel extends AbstractDataModel {

    private Object[] rows;
    private DataModel dataModel;

    public SortDataModel(DataModel dataModel, RowComparator rowComparator, boolean duplicates) {
        // With duplicates kept, a list sort holds every row, and rows that compare equal keep
        // their relative order.
        if (duplicates) {
            final List list = new ArrayList(dataModel.getRowCount());
            for (int row = 0; row < dataModel.getRowCount(); row++) {
                list.add(dataModel.getRowModel(row));
            }
            Collections.sort(list, rowComparator);
            rows = list.toArray();
        } else {
            // Without duplicates, the tree set drops any row the comparator rates equal to one
            // already added; with a single key, two rows sharing that key leave only the first.
            final SortedSet set = new TreeSet(rowComparator);
            for (int row = 0; row < dataModel.getRowCount(); row++) {
                set.add(dataModel.getRowModel(row));
            }
            rows = set.toArray();
        }
        this.dataModel = dataModel;
    }



    /**
     * Row indexes here are positions in the sorted order, not in the wrapped model.
     */
    public boolean isAvailable(int row, int column) {
        return ((RowModel) rows[row]).isAvailable(column);
    }

    public Object getObject(int row, int column) {
        return ((RowModel) rows[row]).getObject(column);
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public Class getClass(int column) {
        return dataModel.getClass(column);
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

}
