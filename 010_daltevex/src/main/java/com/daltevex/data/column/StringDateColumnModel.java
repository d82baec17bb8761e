/*
 * Presents a text column as dates by parsing each source value's toString with the given
 * DateFormat on every read. Name, row count and availability come from the source column.
 */
package com.daltevex.data.column;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class StringDateColumnModel extends AbstractColumnModel {
    private final ColumnModel columnModel;
    private final DateFormat format;

    public StringDateColumnModel(ColumnModel columnModel, DateFormat format) {
        this.columnModel = columnModel;
        this.format = format;
    }

    public Class getMembership() {
        return Date.class;
    }

    public Object getName() {
        return columnModel.getName();
    }

    public Object getObject(int index) {
        try {
            // A value that fails to parse prints its stack trace and yields null. Availability is
            // still taken from the source, so an available row can return null.
            return format.parse(columnModel.getObject(index).toString());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getRowCount() {
        return columnModel.getRowCount();
    }

    public boolean isAvailable(int index) {
        return columnModel.isAvailable(index);
    }
}
