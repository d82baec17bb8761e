/*
 * Presents a numeric vector as a column of text. Each row's double is rendered through the
 * supplied NumberFormat, so the column's type is String whatever the vector's own type is.
 */
package com.daltevex.data.column;

import com.daltevex.data.matrix.vector.VectorModel;

import java.text.NumberFormat;

/**
 * Formats a vector using a supplied NumberFormat instance.
 */
public class NumberFormatVectorColumnModel extends AbstractColumnModel {
    private Object name;
    private VectorModel vectorModel;
    private NumberFormat numberFormat;

    public NumberFormatVectorColumnModel(VectorModel vectorModel, NumberFormat numberFormat) {
        // Takes the column name from the vector, so the vector must already be usable when this
        // runs.
        this(vectorModel.getName(), vectorModel, numberFormat);
    }

    public NumberFormatVectorColumnModel(Object name, VectorModel vectorModel, NumberFormat numberFormat) {
        super();
        this.vectorModel = vectorModel;
        this.name = name;
        this.numberFormat = numberFormat;
    }

    @Override
    public ColumnIterator createColumnIterator() {
        return new SimpleColumnIterator(this);
    }

    public Class getMembership() {
        return String.class;
    }

    public Object getName() {
        return name;
    }

    public Object getObject(int index) {
        // Formats on each call rather than caching, so later changes in the vector show up at
        // once; for example, 3.14159 with a two-digit format gives "3.14".
        return numberFormat.format(vectorModel.getDouble(index));
    }

    public int getRowCount() {
        return vectorModel.getRowCount();
    }

    public boolean isAvailable(int index) {
        return vectorModel.isAvailable(index);
    }
}
