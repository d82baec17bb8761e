/*
 * Copies the name, the membership and every row object of another column into an array when
 * constructed, then serves all reads from that copy. Later changes to the source column aren't
 * seen, and edits, when allowed, change only the copy.
 */
package com.daltevex.data.column;

/**
 * A CacheColumnModel prefetches all objects from an underlying column
 * model.
 */
public class CacheColumnModel extends AbstractColumnModel {

    private final Object[] objects;
    private final Class membership;
    private final Object name;
    private final boolean isEditable;

    public CacheColumnModel(ColumnModel columnModel, boolean isEditable) {
        this.name = columnModel.getName();
        this.membership = columnModel.getMembership();
        this.objects = new Object[columnModel.getRowCount()];
        for (int row = 0; row < columnModel.getRowCount(); row++) {
            objects[row] = columnModel.getObject(row);
        }
        this.isEditable = isEditable;
    }

    /**
     * Availability here means only that the cached object is non-null, not what the source's own
     * isAvailable said.
     */
    public boolean isAvailable(int rowIndex) {
        if (objects[rowIndex] != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getObject(int rowIndex) {
        return objects[rowIndex];
    }

    public Object getName() {
        return name;
    }

    public Class getMembership() {
        return membership;
    }

    public int getRowCount() {
        return objects.length;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * When the column isn't editable, the base class throws RuntimeException.
     */
    public void setObject(int index, Object object) {
        if (isEditable) {
            objects[index] = object;
        } else {
            super.setObject(index, object);
        }
    }

    public ColumnIterator createColumnIterator() {
        return new SimpleColumnIterator(this);
    }

}
