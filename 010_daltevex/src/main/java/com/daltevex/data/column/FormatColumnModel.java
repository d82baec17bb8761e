/*
 * Presents another column's values as text by passing each through a java.text.Format when it is
 * read; availability and row count come from the source, and the name defaults to the source's
 * name.
 */
package com.daltevex.data.column;

import java.text.Format;

public class FormatColumnModel extends AbstractColumnModel {

    private Object name;
    private ColumnModel columnModel;
    private Format format;

    public FormatColumnModel(ColumnModel columnModel, Format format) {
        this(columnModel.getName(), columnModel, format);
    }

    public FormatColumnModel(Object name, ColumnModel columnModel, Format format) {
        this.columnModel = columnModel;
        this.name = name;
        this.format = format;
    }

    public Class getMembership() {
        return String.class;
    }

    public Object getName() {
        return name;
    }

    public Object getObject(int rowIndex) {
        // Format.format throws IllegalArgumentException for an object it can't format.
        return format.format(columnModel.getObject(rowIndex));
    }

    public int getRowCount() {
        return columnModel.getRowCount();
    }

    public boolean isAvailable(int rowIndex) {
        return columnModel.isAvailable(rowIndex);
    }
}
