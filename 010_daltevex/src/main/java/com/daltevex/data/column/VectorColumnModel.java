/*
 * Adapts a VectorModel to the column interface. Each value, its type, the row count and
 * availability are read straight from the vector, and only the name is stored here. By default the
 * name is the vector's own.
 */
package com.daltevex.data.column;

import com.daltevex.data.matrix.vector.VectorModel;

public class VectorColumnModel extends AbstractColumnModel {
    private Object name;
    private VectorModel vectorModel;

    public VectorColumnModel(VectorModel vectorModel) {
        this(vectorModel.getName(), vectorModel);
    }

    public VectorColumnModel(Object name, VectorModel vectorModel) {
        super();
        this.vectorModel = vectorModel;
        this.name = name;
    }

    @Override
    public ColumnIterator createColumnIterator() {
        // Supplies a SimpleColumnIterator over this model, so iteration goes through getObject and
        // isAvailable here.
        return new SimpleColumnIterator(this);
    }

    public Class getMembership() {
        return vectorModel.getMembership();
    }

    public Object getName() {
        return name;
    }

    public Object getObject(int index) {
        return vectorModel.getObject(index);
    }

    public int getRowCount() {
        return vectorModel.getRowCount();
    }

    public boolean isAvailable(int index) {
        return vectorModel.isAvailable(index);
    }
}
