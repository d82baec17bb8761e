/*
 * Views one fixed index of a DataTable as Values. Each value lookup passes the fixed index first
 * and the requested position second. Type, raw header and size describe the table's columns
 * instead.
 */
package com.daltevex.data.values;

import com.daltevex.data.DataTable;

public class ColumnValues extends AbstractValues {
    private final int index;
    private final DataTable source;

    public ColumnValues(DataTable aSource, int anIndex) {
        source = aSource;
        index = anIndex;
    }

    public boolean isDefined(int anIndex) {
        return source.hasValueAt(index, anIndex);
    }

    public Object getValue(int anIndex) {
        return source.getValueAt(index, anIndex);
    }

    public Class getType(int n) {
        return source.getColumnClass(n);
    }

    public Object getRaw(int n) {
        // The raw entry is the column header, not the original cell text.
        return source.getColumnHeader(n);
    }

    public int size() {
        return source.getColumnCount();
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ColumnValues)) return false;

        final ColumnValues columnValues = (ColumnValues) o;

        if (index != columnValues.index) return false;
        if (source != null ? !source.equals(columnValues.source) : columnValues.source != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = index;
        // For example, index 2 and a source hash of 100 give 29 * 2 + 100 = 158. Instances equal
        // by index and source get the same hash.
        result = 29 * result + (source != null ? source.hashCode() : 0);
        return result;
    }
}
