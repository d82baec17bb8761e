package com.daltevex.data.matrix.vector;

/**
 * Adds two vectors and returns a vector with the sum of their values. If the two vectors have the same length, then
 * the returned vector has this length. If not, then the length of the vector is the minimum of the 2.
 */
public class AddVectorModel extends AbstractVectorModel {
  private final VectorModel vectorModel1;
  private final VectorModel vectorModel2;

  public AddVectorModel(VectorModel vectorModel1, VectorModel vectorModel2) {
    this.vectorModel1 = vectorModel1;
    this.vectorModel2 = vectorModel2;
  }

  @Override
  public boolean isAvailable(int row) {
    // A sum is available only when both operands are available at that row.
    if (vectorModel1.isAvailable(row) && vectorModel2.isAvailable(row)) return true;
    return false;
  }

  public double getDouble(int row) {
    return vectorModel1.getDouble(row) + vectorModel2.getDouble(row);
  }

  @Override
  public Object getName() {
      // The result takes the first operand's name.
      return vectorModel1.getName();
  }

  public int getRowCount() {
    // Length is the shorter of the two, e.g. lengths 5 and 3 give 3, so every row index is valid
    // in both operands.
    return Math.min(vectorModel1.getRowCount(), vectorModel2.getRowCount());
  }

    @Override
    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }
}
