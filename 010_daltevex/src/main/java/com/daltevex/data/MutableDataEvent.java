/*
 * Fixed record of a change to a mutable data model, giving its sender, the affected model, row and
 * column. Fields are final and stored as given; RowMajorDataModel passes -1, -1 for whole-row
 * changes.
 */
package com.daltevex.data;

public class MutableDataEvent {

  private final Object source;

  private final MutableDataModel mutableDataModel;

  private final int row;

  private final int column;

  public MutableDataEvent(Object source, MutableDataModel mutableDataModel, int row, int column) {
    this.source = source;
    this.mutableDataModel = mutableDataModel;
    this.row = row;
    this.column = column;
  }

  public Object getSource() {
    return source;
  }

  public MutableDataModel getMutableDataModel() {
    return mutableDataModel;
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }

  public String toString() {
    return getClass().getName() + "[source=" + source + ",row=" + row + ",column=" + column + "]";
  }
}
