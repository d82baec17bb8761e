package com.daltevex.data;

import com.daltevex.data.column.TableColumn;
import com.daltevex.data.column2.Column;
import com.daltevex.data.column2.RowView;
import com.daltevex.util.locale.LocaleSuffixes;

import java.util.Enumeration;
import java.util.Locale;

public abstract class AbstractDataModel implements DataModel {

    /**
     * @param o the name of the column.
     * @return the index of the first column with the name o, or -1 if o could not found.
     */
    public int indexOf(Object o) {
        int result = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            // Names are compared with equals on the stored name, so a null column name fails here.
            // With duplicate names the first index wins.
            if (getColumnName(i).equals(o)) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Tries to find a column that, after applying the localization rules of the locale, has the name o. If there is no
     * such column, -1 is returned.
     *
     * @param o      the name of the column.
     * @param locale the locale which should be used to lookup the column
     * @return the index of the first column with the name o, or -1 if o could not found.
     */
    public int indexOfLocalized(Object o, Locale locale) {
        // Suffixes are tried in the order given. o is joined to each as a string, so only string
        // column names can match.
        for (Enumeration e = LocaleSuffixes.getSuffixes(locale); e.hasMoreElements();) {
            int index = indexOf(o + (String)e.nextElement());
            if (index >= 0) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns a <code>columnCount</code>-based column of the specified row.
     *
     * @param row the row number
     * @return a <code>columnCount</code>-based column
     */
    public Column getRow(int row) {
        // The row reads its cells through this model at the given index.
        return new RowView(this, row);
    }

    /**
     * Returns a <code>rowCount</code>-based column of the specified column number.
     *
     * @param column the column number
     * @return a <code>rowCount</code>-based column
     */
    public com.daltevex.data.column.Column getColumn(int column) {
        // A negative index, such as -1 from indexOf for an unknown name, yields null instead of a
        // column.
        if (column >= 0) {
            return new TableColumn(this, column);
        } else {
            return null;
        }
    }

    public String toString() {
        return getClass().getName() + "[columnCount=" + getColumnCount() + ",rowCount=" + getRowCount() + "]";
    }


}
