/*
 * Presents the rows of another data model in the order set by a RowComparator, with that order
 * fixed once at construction. The constructor copies the row models into an array, either by a
 * stable sort that keeps every row or through a TreeSet that drops rows the comparator rates
 * equal. Cell reads go through the stored row models, while column names, classes and counts come
 * from the wrapped model.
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

public class SortDataModel extends AbstractDataModel {

    /**
     * Row models in sorted order. Its length is the row count, which in the set branch can be
     * smaller than the source model's.
     */
    private Object[] rows;
    private DataModel dataModel;

    public SortDataModel(DataModel dataModel, RowComparator rowComparator, boolean hasDuplicates) {
        if (hasDuplicates) {
            List list = new ArrayList(dataModel.getRowCount());
            for (int row=0; row<dataModel.getRowCount(); row++) {
                list.add(dataModel.getRowModel(row));
            }
            // Collections.sort is stable, so rows that compare as 0 keep their original relative
            // order.
            Collections.sort(list, rowComparator);
            rows = list.toArray();
        } else {
            // A TreeSet keeps only the first of any rows that compare as 0. For example, five
            // source rows where three share a sort key become three rows here.
            SortedSet sortedSet = new TreeSet(rowComparator);
            for (int row=0; row<dataModel.getRowCount(); row++) {
                sortedSet.add(dataModel.getRowModel(row));
            }
            rows = sortedSet.toArray();
        }

        this.dataModel = dataModel;
    }

    /**
     * rowIndex counts positions in the sorted order, not in the wrapped model.
     */
    public boolean isAvailable(int rowIndex, int columnIndex) {
        RowModel rowModel = (RowModel)rows[rowIndex];
        return rowModel.isAvailable(columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        RowModel rowModel = (RowModel)rows[rowIndex];
        return rowModel.getObject(columnIndex);
    }

    /**
     * Column metadata is not reordered, so it is read straight from the wrapped model.
     */
    public Object getColumnName(int columnIndex) {
        return dataModel.getColumnName(columnIndex);
    }

    public Class getColumnClass(int columnIndex) {
        return dataModel.getColumnClass(columnIndex);
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }
}
