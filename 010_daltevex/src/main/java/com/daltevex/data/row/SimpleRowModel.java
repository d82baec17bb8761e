/*
 * Holds a row as parallel arrays of values, classes and names. One constructor takes the arrays
 * directly and derives availability from non-null values. The other takes a snapshot of several
 * row models joined end to end, storing their availability flags too. The iterator reads from
 * these arrays.
 */
package com.daltevex.data.row;

/**
 * Represents a row model in a very simplistic way by using simple arrays.
 */
public class SimpleRowModel extends AbstractRowModel {

    private final Object[] objects;
    private final Class[] memberships;
    private final Object[] names;
    private final boolean[] isAvailable;

    public SimpleRowModel(Object[] objects, Class[] memberships, Object[] names) {
        this.objects = objects;
        this.memberships = memberships;
        this.names = names;
        // A null flag array tells isAvailable to derive availability from whether the value is
        // null.
        this.isAvailable = null;
    }

    /**
     * Columns are joined in argument order: given models with 2 and 3 columns, the result has 5,
     * and the second model's column 0 lands at index 2. Values are read once here, so later
     * changes to the source models are not seen.
     */
    public SimpleRowModel(RowModel... rowModels) {
        int columns = 0;
        for (RowModel rowModel : rowModels) {
            columns += rowModel.getColumnCount();
        }

        this.objects = new Object[columns];
        this.memberships = new Class[columns];
        this.names = new Object[columns];
        this.isAvailable = new boolean[columns];

        int i = 0;
        for (RowModel rowModel : rowModels) {
            for (int c = 0; c < rowModel.getColumnCount(); c++) {
                objects[i] = rowModel.getObject(c);
                memberships[i] = rowModel.getMembership(c);
                names[i] = rowModel.getName(c);
                isAvailable[i] = rowModel.isAvailable(c);
                i++;
            }
        }
    }

    public boolean isAvailable(int index) {
        if (isAvailable == null) {
            if (objects[index] != null) {
                return true;
            } else {
                return false;
            }
        } else {
            return isAvailable[index];
        }
    }

    public Object getObject(int index) {
        return objects[index];
    }

    public Class getMembership(int index) {
        return memberships[index];
    }

    public Object getName(int index) {
        return names[index];
    }

    public int getColumnCount() {
        return objects.length;
    }

    public RowIterator createRowIterator() {
        return new SimpleRowIterator(this);
    }

    /**
     * Writes into the value array; with the array constructor that is the caller's own array.
     * Availability flags captured by the joining constructor are not updated here.
     */
    public void setObject(int index, Object value) {
        objects[index] = value;
    }
}
