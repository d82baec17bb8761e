/*
 * Row filter that compares one column's cell with a fixed value; accept returns true for rows to
 * keep.
 */
package com.daltevex.data.filter;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

public class RemoveRowDataConstraint implements RowDataConstraint {
  public static final int GREATER_THAN = 0;
  public static final int LOWER_THAN = 1;
  public static final int EQUALS_TO = 2;
  public static final int DIFFERENT_THAN = 3;

  public final int type;
  public final int columnIndex;
  public final Object value;

  public RemoveRowDataConstraint(int type, DataModel dataModel, Object columnName, Object value) {
    this.type = type;
    // The column index is looked up once from this model, then applied by position to every row
    // passed to accept.
    columnIndex = dataModel.getColumnIndex(columnName);
    this.value = value;
  }

  public boolean accept(RowModel rowModel) {
    switch (type) {
      case GREATER_THAN:
        // Keeps rows whose cell is at least value, and LOWER_THAN below keeps those at most value;
        // the cell must be Comparable with value's type.
        return (((Comparable) rowModel.getObject(columnIndex)).compareTo(value) >= 0);
      case LOWER_THAN:
        return (((Comparable) rowModel.getObject(columnIndex)).compareTo(value) <= 0);
      case EQUALS_TO:
        // Drops rows equal to value; DIFFERENT_THAN below does the reverse and keeps only equal
        // ones.
        return !rowModel.getObject(columnIndex).equals(value);
      case DIFFERENT_THAN:
        return rowModel.getObject(columnIndex).equals(value);
      // An unknown type keeps every row.
      default:
        return true;
    }

  }
}
