/*
 * Presents a quarterly view of another data model. It keeps only the source rows that fall in
 * months 1, 4, 7 and 10 by DateHelper.getMonth, plus the first and last rows, ordered by their
 * column 0 date. The chosen rows are cached in two parallel arrays, rebuilt lazily by the first
 * read after invalidateCache marks them stale. Column names, classes and count pass straight
 * through to the source.
 */
package com.daltevex.application.invest.view.data;

import com.daltevex.data.AbstractMutableDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.MutableDataEvent;
import com.daltevex.data.MutableDataListener;
import com.daltevex.data.MutableDataModel;
import com.daltevex.data.row.RowModel;
import com.daltevex.util.date.DateHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TreeMap;

public class QuarterlyDataModel extends AbstractMutableDataModel {

    private final DataModel dataModel;
    /**
     * False between a source change and the next read; every reader checks it and rebuilds before
     * touching keys or values.
     */
    private boolean validCache;
    /**
     * Kept dates and their RowModels in the same ascending order, paired by index.
     */
    private Object[] keys;
    private Object[] values;
    private final boolean fullDate;

    public QuarterlyDataModel(MutableDataModel dataModel, boolean fullDate) {
        this.dataModel = dataModel;
        this.fullDate = fullDate;
        values = new RowModel[]{};
        keys = new Date[]{};

        dataModel.addMutableDataListener(new MutableDataListener() {
            public void mutableDataChanged(MutableDataEvent e) {
                invalidateCache();
            }

            public void mutableDataChangedAll(MutableDataEvent e) {
                invalidateCache();
            }
        });

        invalidateCache();
        validateCache();
    }

    /**
     * With a plain DataModel no listener is added, and invalidateCache is only called from the
     * constructors and the listener, so the cache is built once and never rebuilt.
     */
    public QuarterlyDataModel(DataModel dataModel, boolean fullDate) {
        this.dataModel = dataModel;
        this.fullDate = fullDate;

        invalidateCache();
        validateCache();
    }

    public boolean isAvailable(int row, int column) {
        if (!validCache) {
            validateCache();
        }

        if (column > 0) {
            return ((RowModel) values[row]).isAvailable(column);
        } else {
            return true;
        }
    }

    public Object getObject(int row, int column) {
        if (!validCache) {
            validateCache();
        }

        return ((RowModel) values[row]).getObject(column);
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public Class getClass(int column) {
        return dataModel.getClass(column);
    }

    public int getRowCount() {
        if (!validCache) {
            validateCache();
        }

        if (dataModel.getRowCount() > 0) {
            return keys.length;
        } else {
            return 0;
        }
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }


    private void invalidateCache() {
        this.validCache = false;
        notifyMutableDataChangedAll(new MutableDataEvent(this, this, -1, -1));
    }

    private void validateCache() {
        // A TreeMap keyed by date sorts the kept rows; two rows with the same date leave only the
        // later row's model.
        final TreeMap rowsByDate = new TreeMap();
        for (int row = 0; row < dataModel.getRowCount(); row++) {
            Date date = (Date) dataModel.getObject(row, 0);


            int month = DateHelper.getMonth(date);

            RowModel rowModel = dataModel.getRowModel(row);

            // keep the first and last rows plus the rows of months 1, 4, 7 and 10
            if (row == 0 || row == dataModel.getRowCount() - 1 || month == 1 || month == 4 || month == 7 || month == 10) {
                rowsByDate.put(date, rowModel);
            }
        }

        this.values = rowsByDate.values().toArray();
        this.keys = rowsByDate.keySet().toArray();

        this.validCache = true;
    }

    public static final int getYear(Date d) {
        // Going back one second before reading the year makes an instant exactly at the start of a
        // year count toward the previous year; the static calendar is shared, so calls must not
        // overlap across threads.
        calendar.setTime(d);
        calendar.add(Calendar.SECOND, -1);
        return calendar.get(Calendar.YEAR);
    }

    private static final Calendar calendar = GregorianCalendar.getInstance();

}
