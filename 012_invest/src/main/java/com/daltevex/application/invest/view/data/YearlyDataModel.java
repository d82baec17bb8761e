/*
 * Presents a yearly view of another data model by grouping its rows by the year of their column 0
 * date and keeping one row for each year, ordered by year. The grouping is cached in two parallel
 * arrays of YearModel keys and RowModels, rebuilt lazily by the first read after invalidateCache
 * marks them stale. Column 0 shows the YearModel, whose text is the year. Row 0 reads its other
 * columns straight from source row 0 instead of the grouped row.
 */
package com.daltevex.application.invest.view.data;

import com.daltevex.data.AbstractMutableDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.MutableDataEvent;
import com.daltevex.data.MutableDataListener;
import com.daltevex.data.MutableDataModel;
import com.daltevex.data.row.RowModel;
import com.daltevex.util.date.DateHelper;

import java.util.Date;
import java.util.TreeMap;

public class YearlyDataModel extends AbstractMutableDataModel {

    private final DataModel dataModel;
    private boolean validCache;
    /**
     * One YearModel per distinct year in ascending order, paired by index with the RowModels in
     * values.
     */
    private Object[] keys;
    private Object[] values;

    public YearlyDataModel(MutableDataModel dataModel) {
        this.dataModel = dataModel;
        values = new RowModel[]{};
        keys = new YearModel[]{};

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
     * With a plain DataModel no listener is added, so the cache built here is never invalidated.
     */
    public YearlyDataModel(DataModel dataModel) {
        this.dataModel = dataModel;

        invalidateCache();
        validateCache();
    }

    public boolean isAvailable(int row, int column) {
        if (!validCache) {
            validateCache();
        }

        // For example, source rows spanning years Y, Y+1 and Y+2 give three rows; row 0 shows
        // source row 0 while rows 1 and 2 show the last rows of Y+1 and Y+2.
        if (column > 0) {
            if (row == 0) { //starting row in it's original date
                return dataModel.isAvailable(row, column);
            } else {
                return ((RowModel) values[row]).isAvailable(column);
            }
        } else {
            return true;
        }
    }

    public Object getObject(int row, int column) {
        if (!validCache) {
            validateCache();
        }

        if (column > 0) {
            if (row == 0) { //starting row in it's original date
                return dataModel.getObject(row, column);
            } else {
                return ((RowModel) values[row]).getObject(column);
            }
        } else {
            // Column 0 is the YearModel key, displayed through its toString as the year.
            return keys[row];
        }
    }

    public Object getColumnName(int column) {
        return dataModel.getColumnName(column);
    }

    public Class getClass(int column) {
        if (column > 0) {
            return dataModel.getClass(column);
        } else {
            // Column 0 is typed as YearModel to match what getObject returns for it.
            return YearlyDataModel.YearModel.class;
        }
    }

    public int getRowCount() {
        if (!validCache) {
            validateCache();
        }

        // One row per distinct year, or none for an empty source.
        return keys.length;
    }

    public int getColumnCount() {
        return dataModel.getColumnCount();
    }

    private void invalidateCache() {
        this.validCache = false;
        notifyMutableDataChangedAll(new MutableDataEvent(this, this, -1, -1));
    }

    private void validateCache() {
        // TreeMap.put keeps the first key for a year but replaces its value, so each year ends up
        // holding its last row in source order.
        final TreeMap rowsByYear = new TreeMap();

        for (int row = 0; row < dataModel.getRowCount(); row++) {
            Date date = (Date) dataModel.getObject(row, 0);

            RowModel rowModel = dataModel.getRowModel(row);

            YearModel yearModel = new YearModel(date);
            rowsByYear.put(yearModel, rowModel);
        }

        this.values = rowsByYear.values().toArray();
        this.keys = rowsByYear.keySet().toArray();

        this.validCache = true;
    }

    private class YearModel implements Comparable {

        private int year;

        public YearModel(Date date) {
            this.year = DateHelper.getYear(date);
        }

        public String toString() {
            return year + "";
        }

        /**
         * Comparing hash codes compares years, since hashCode returns the year, which keeps the
         * ordering consistent with equals.
         */
        public int compareTo(Object o) {
            YearModel yearModel2 = (YearModel) o;

            int h1 = hashCode();
            int h2 = yearModel2.hashCode();
            if (h1 == h2) {
                return 0;
            } else if (h1 > h2) {
                return 1;
            } else {
                return -1;
            }
        }

        public int hashCode() {
            return year;
        }

        public boolean equals(Object o) {
            // The argument is cast without a check, so anything that is not a YearModel throws
            // ClassCastException.
            YearModel yearModel2 = (YearModel) o;
            if (this.year == yearModel2.year) {
                return true;
            } else {
                return false;
            }
        }
    }
}
