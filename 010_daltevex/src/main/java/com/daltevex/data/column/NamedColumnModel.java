/*
 * Wraps another column model and overrides only its name. Every other call, including edits
 * through setObject, is forwarded to the wrapped model, so changes made here are changes to that
 * model.
 */
package com.daltevex.data.column;

/**
 * A decorator that assigns a name to a column model.
 */
public class NamedColumnModel implements ColumnModel {
    private final ColumnModel columnModel;
    private final Object name;

    public NamedColumnModel(ColumnModel columnModel, Object name) {
        this.columnModel = columnModel;
        this.name = name;
    }

    /**
     * Implements ColumnModel directly rather than extending AbstractColumnModel, so each interface
     * method, including iterator creation, editability and object count, is forwarded explicitly.
     */
    public ColumnIterator createColumnIterator() {
        return columnModel.createColumnIterator();
    }

    public Class getMembership() {
        return columnModel.getMembership();
    }

    public Object getName() {
        return name;
    }

    public Object getObject(int index) {
        return columnModel.getObject(index);
    }

    public int getRowCount() {
        return columnModel.getRowCount();
    }

    public boolean isAvailable(int index) {
        return columnModel.isAvailable(index);
    }

    @Override
    public boolean isEditable() {
        return columnModel.isEditable();
    }

    @Override
    public void setObject(int rowIndex, Object value) {
        columnModel.setObject(rowIndex, value);
    }

    @Override
    public int getObjectCount() {
        return columnModel.getObjectCount();
    }
}
