/*
 * Lazy view that applies a Function to each value of another vector. Nothing is cached: every read
 * goes back to the source and recomputes.
 */
package com.daltevex.data.matrix.vector;

import com.daltevex.data.matrix.vector.function.Function;

public class FunctionVectorModel extends AbstractVectorModel {
  private final VectorModel vectorModel;
  private final Function function;

  public FunctionVectorModel(VectorModel vectorModel, Function function) {
    this.vectorModel = vectorModel;
    this.function = function;
  }

  public boolean isAvailable(int row) {
    // The && means the source value is read only for rows the source has. With LogFunction, for
    // example, a source value of 0 or -3 makes the row unavailable.
    if (vectorModel.isAvailable(row) && function.isTranformable(vectorModel.getDouble(row))) {
      return true;
    } else {
      return false;
    }
  }

  public double getDouble(int row) {
    // No domain check here; callers rely on isAvailable for that.
    return function.transform(vectorModel.getDouble(row));    
  }

  public Object getName() {
    return vectorModel.getName();
  }

  public int getRowCount() {
    return vectorModel.getRowCount();
  }

  public VectorIterator createVectorIterator() {
    return new SimpleVectorIterator(this);
  }
}
