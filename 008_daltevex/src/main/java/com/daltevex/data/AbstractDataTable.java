package com.daltevex.data;

import com.daltevex.data.column.AbstractColumn;
import com.daltevex.data.column.Column;
import com.daltevex.data.values.ColumnValues;
import com.daltevex.data.values.Values;
import com.daltevex.util.i18n.LocaleHelper;

import java.util.Enumeration;
import java.util.Locale;

/**
 * Base of the DataTable implementations: header lookup, the values of a row and a read-only view
 * of a column.
 */
public abstract class AbstractDataTable implements DataTable {

    /**
     * The first column whose header equals the given one, or -1.
     */
    public int indexOf(Object columnHeader) {
        for (int col = 0; col < getColumnCount(); col++) {
            if (getColumnHeader(col) == null ? columnHeader == null : getColumnHeader(col).equals(columnHeader)) {
                return col;
            }
        }
        return -1;
    }

    /**
     * Tries the header with each locale suffix, e.g. "Name_de_CH", "Name_de", "Name".
     */
    public int indexOf(Object columnHeader, Locale locale) {
        for (Enumeration e = LocaleHelper.getCandidates(locale); e.hasMoreElements();) {
            int col = indexOf(columnHeader + (String) e.nextElement());
            if (col >= 0) {
                return col;
            }
        }
        return -1;
    }

    public Values getColumn(int row) {
        return new ColumnValues(this, row);
    }

    public Column getColumnInfo(final int column) {
        return new AbstractColumn() {
            public boolean isDefined(int row) {
                return hasValueAt(row, column);
            }

            public Object get(int row) {
                return getValueAt(row, column);
            }

            public Object getDefaultValue() {
                return getColumnHeader(column);
            }

            public Class getType() {
                return getColumnClass(column);
            }

            public int getRowCount() {
                return AbstractDataTable.this.getRowCount();
            }
        };
    }

    @Override
    public String toString() {
        return getClass().getName() + "[columnCount=" + getColumnCount() + ",rowCount=" + getRowCount() + "]";
    }
}
