/*
 * Stores a vector as a double array plus a parallel array of availability flags. Each constructor
 * either fills a new array with one value, wraps a given array and marks every entry available, or
 * takes both arrays as they are.
 */
package com.daltevex.data.matrix.vector;

public class SimpleVectorModel extends AbstractVectorModel {
    private final double[] values;
    private final boolean[] isAvailable;
    private final Object name;

    public SimpleVectorModel(int size) {
        // A vector of the given size in which every entry is 0.
        this(size, 0);
    }

    public SimpleVectorModel(int size, double value) {
        this(null, size, value);
    }

    public SimpleVectorModel(Object name, int size, double value) {
        this.name = name;
        values = new double[size];
        isAvailable = new boolean[size];
        for (int i = 0; i < size; i++) {
            values[i] = value;
            isAvailable[i] = true;
        }
    }

    public SimpleVectorModel(double[] values) {
        this(null, values);
    }

    public SimpleVectorModel(Object name, double[] values) {
        this.name = name;
        // The caller's array is kept by reference, so later writes to it show through this model.
        this.values = values;
        isAvailable = new boolean[values.length];
        for (int i = 0; i < values.length; i++)
            isAvailable[i] = true;
    }

    public SimpleVectorModel(Object name, double[] values, boolean[] isAvailable) {
        this.name = name;
        this.values = values;
        // The two arrays are taken as given. The length reported by getRowCount comes from values
        // alone.
        this.isAvailable = isAvailable;
    }

    public boolean isAvailable(int column) {
        return isAvailable[column];
    }

    public double getDouble(int index) {
        return values[index];
    }

    public Object getName() {
        return name;
    }

    public Class getMembership() {
        return Double.class;
    }

    public int getRowCount() {
        return values.length;
    }

    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }
}
