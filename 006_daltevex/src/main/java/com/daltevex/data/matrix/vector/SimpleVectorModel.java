/*
 * Array-backed vector that keeps values and per-row availability flags in parallel arrays. The
 * constructors either snapshot another VectorModel, fill every row with one default, or wrap
 * arrays the caller supplies. The row count is always the length of the values array.
 */
package com.daltevex.data.matrix.vector;

/**
 * A simple implementation of a VectorModel
 */
public class SimpleVectorModel extends AbstractVectorModel {
  private final double[] values;
  private final boolean[] isAvailable;
  private final Object name;

  public SimpleVectorModel(VectorModel vectorModel) {
    this.name = vectorModel.getName();
    values = new double[vectorModel.getRowCount()];
    isAvailable = new boolean[vectorModel.getRowCount()];
    // Snapshot taken at construction; later changes in the source are not seen. Unavailable rows
    // keep the default 0.0.
    for (int row = 0; row < vectorModel.getRowCount(); row++) {
      isAvailable[row] = vectorModel.isAvailable(row);      
      if (isAvailable[row]) {
        values[row] = vectorModel.getDouble(row);
      }
    }
  }

  public SimpleVectorModel(int size) {
    this(size, 0);
  }

  /**
   * All rows are available; e.g. (3, 1.5) gives values [1.5, 1.5, 1.5].
   */
  public SimpleVectorModel(int size, double defaultValue) {
    this(null, size, defaultValue);
  }

  public SimpleVectorModel(Object name, int size, double defaultValue) {
    this.name = name;
    values = new double[size];
    isAvailable = new boolean[size];
    for (int i = 0; i < size; i++) {
      values[i] = defaultValue;
      isAvailable[i] = true;
    }
  }

  public SimpleVectorModel(double[] values) {
    this(null, values);
  }

  public SimpleVectorModel(Object name, double[] values) {
    this.name = name;
    // Keeps the caller's array reference, so later writes to that array show up in this vector.
    this.values = values;
    this.isAvailable = new boolean[values.length];
    for (int i = 0; i < values.length; i++) {
      isAvailable[i] = true;
    }
  }

  /**
   * Both arrays are used as given, with no length check. If isAvailable is shorter than values,
   * high rows throw ArrayIndexOutOfBoundsException.
   */
  public SimpleVectorModel(Object name, double[] values, boolean[] isAvailable) {
    this.name = name;
    this.values = values;
    this.isAvailable = isAvailable;
  }

  public boolean isAvailable(int row) {
    return isAvailable[row];
  }

  public double getDouble(int row) {
    return values[row];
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
