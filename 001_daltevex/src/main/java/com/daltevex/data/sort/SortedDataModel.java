/*
 * Takes a snapshot of the source's rows sorted by the comparator and serves cells from that array,
 * while names, types and column count still come from the source. Rows the source gains or loses
 * after construction are not seen.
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

public class SortedDataModel extends AbstractDataModel {
    private Object[] rows;
    private DataModel source;

    public SortedDataModel(DataModel source, RowComparator comparator, boolean duplicates) {
        // With duplicates true every row is kept and Collections.sort is stable; otherwise the
        // TreeSet drops any row the comparator finds equal to one already added, keeping the
        // first. Example: keys 2, 1, 2 give 1, 2, 2 or 1, 2.
        if (duplicates) {
            List delegate = new ArrayList(source.getRowCount());
            for (int i = 0; i < source.getRowCount(); i++) {
                delegate.add(source.getRowModel(i));
            }
            Collections.sort(delegate, comparator);
            rows = delegate.toArray();
        } else {
            SortedSet rows = new TreeSet(comparator);
            for (int i = 0; i < source.getRowCount(); i++) {
                rows.add(source.getRowModel(i));
            }
            this.rows = rows.toArray();
        }

        this.source = source;
    }

    public boolean isAvailable(int i, int j) {
        return ((RowModel) rows[i]).isAvailable(j);
    }

    public Object getObject(int i, int j) {
        return ((RowModel) rows[i]).getObject(j);
    }

    public Object getColumnName(int i) {
        return source.getColumnName(i);
    }

    public Class getClass(int i) {
        return source.getClass(i);
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getColumnCount() {
        return source.getColumnCount();
    }

}
