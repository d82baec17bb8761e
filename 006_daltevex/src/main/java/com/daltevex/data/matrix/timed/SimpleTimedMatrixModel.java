/*
 * Concrete timed matrix made of a list of numeric column models plus one column whose objects are
 * Dates. That time column sets the row count and supplies every timestamp. Until
 * setTimeColumnModel has been given a column, any row, name or time query throws
 * NullPointerException. Data columns are addressed by their position among the accepted numeric
 * columns, not by their position in a source DataModel.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SimpleTimedMatrixModel extends AbstractTimedMatrixModel {
  private final List columns = new ArrayList();
  private ColumnModel timeColumnModel;

  public SimpleTimedMatrixModel() {
  }

  /**
   * Convert a DataModel to a SimpleTimedMatrixModel assuming the given column is the timestamp.
   */
  public SimpleTimedMatrixModel(DataModel dataModel, String timeColumn) {
    // Columns are matched by name; if several match, the last one wins, and if none does, the time
    // column stays unset. Non-numeric columns are dropped by addColumnModel.
    for (int c = 0; c < dataModel.getColumnCount(); c++) {
      ColumnModel column = dataModel.getColumnModel(c);
      // getName() returns an Object, so a source column whose name is not an equal String is never
      // taken as the time column.
      if (column.getName().equals(timeColumn)) {
        setTimeColumnModel(column);
      } else {
        addColumnModel(column);
      }
    }
  }

  /**
   * Set the time column to the one passed
   */
  public void setTimeColumnModel(ColumnModel timeColumnModel) {
    this.timeColumnModel = timeColumnModel;
  }

  /**
   * Returns the stored column itself, so its membership and name are whatever that column reports.
   */
  public ColumnModel getTimestampColumnModel() {
    return timeColumnModel;
  }

  @Override
  public ColumnModel getTimeColumnModel() {
    // The wrapper reads the timeColumnModel field on every call, so a later setTimeColumnModel is
    // seen by wrappers already handed out.
    return new AbstractColumnModel() {
      public boolean isAvailable(int row) {
        return true;
      }

      public Object getObject(int row) {
        return new Long(getTime(row));
      }

      public int getRowCount() {
        return timeColumnModel.getRowCount();
      }

      public Class getMembership() {
        return Long.class;
      }

      public Object getName() {
        return timeColumnModel.getName();
      }
    };
  }

  public void addColumnModel(ColumnModel column) {
    // Only columns whose membership is a Number subclass are kept, e.g. Integer or Double. A
    // String column is silently ignored and shifts later indices down by one.
    if (Number.class.isAssignableFrom(column.getMembership())) {
      columns.add(column);
    }
  }

  public Object getColumnName(final int column) {
    return ((ColumnModel) columns.get(column)).getName();
  }

  public Object getDatesName() {
    return timeColumnModel.getName();
  }

  /**
   * The row is not checked against the time column's row count.
   */
  public boolean isAvailable(final int row, int column) {
    return ((ColumnModel) columns.get(column)).isAvailable(row);
  }

  public long getTime(int row) {
    return getTimestamp(row).getTime();
  }

  public Date getTimestamp(int row) {
    // Throws ClassCastException if the time column holds anything other than Date objects.
    return (Date) timeColumnModel.getObject(row);
  }

  public int getColumnCount() {
    return columns.size();
  }

  /**
   * Data columns are assumed to have at least this many rows.
   */
  public int getRowCount() {
    return timeColumnModel.getRowCount();
  }

  public double getDouble(int row, int column) {
    // Does not consult isAvailable. Callers should check it first, since a null cell object would
    // throw when unboxed.
    return ((Number) ((ColumnModel) columns.get(column)).getObject(row)).doubleValue();
  }
}
