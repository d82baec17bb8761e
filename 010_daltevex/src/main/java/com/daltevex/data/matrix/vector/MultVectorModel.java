/*
 * Element-wise product of two vectors, computed on every read. It takes the length of the shorter
 * vector and the name of the first.
 */
package com.daltevex.data.matrix.vector;

/**
 * Multiplies two vectors together.
 */
public class MultVectorModel extends AbstractVectorModel {
  private final VectorModel vectorModel1;
  private final VectorModel vectorModel2;

  public MultVectorModel(VectorModel vectorModel1, VectorModel vectorModel2) {
    this.vectorModel1 = vectorModel1;
    this.vectorModel2 = vectorModel2;
  }

  @Override
  public boolean isAvailable(int row) {
      // Availability requires both sources to be available, but getDouble multiplies regardless;
      // for example, 3.0 times NaN gives NaN.
      if ((vectorModel1.isAvailable(row)) && (vectorModel2.isAvailable(row))) return true;
      return false;
  }

  public double getDouble(int row) {
    return vectorModel1.getDouble(row) * vectorModel2.getDouble(row);
  }

  @Override
  public Object getName() {
      return vectorModel1.getName();
  }

  public int getRowCount() {
    return Math.min(vectorModel1.getRowCount(), vectorModel2.getRowCount());
  }

  @Override
  public VectorIterator createVectorIterator() {
      return new SimpleVectorIterator(this);
  }  
}
