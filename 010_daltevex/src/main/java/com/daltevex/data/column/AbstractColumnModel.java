/*
 * Gives column models read-only defaults: not editable, setObject throws, the object count equals
 * the row count, and iteration goes through SimpleColumnIterator.
 */
package com.daltevex.data.column;

public abstract class AbstractColumnModel<O> implements ColumnModel<O> {

    public boolean isEditable() {
        return false;
    }

    public void setObject(int row, O object) {
        throw new RuntimeException("Operation not allowed");
    }

    public int getObjectCount() {
        return getRowCount();
    }

    public ColumnIterator createColumnIterator() {
        return new SimpleColumnIterator(this);
    }
    
    /**
     * Builds, for example, "pkg.Name[1, NaN, 3]" for rows 1, unavailable and 3; an unavailable row
     * prints NaN whatever its object is, and commas go only between rows.
     */
    public String toString() {
        String stringRepresentation = getClass().getName() + "[";
        for (int i = 0; i < getRowCount(); i++) {
            if (isAvailable(i)) {
                stringRepresentation += getObject(i);
            } else {
                stringRepresentation += "NaN";
            }
            if (i < (getRowCount() - 1)) {
                stringRepresentation += ", ";
            }
        }
        return stringRepresentation + "]";
    }
}
