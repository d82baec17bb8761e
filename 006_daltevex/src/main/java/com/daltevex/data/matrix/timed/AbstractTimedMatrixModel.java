/*
 * Adds timed views on top of a matrix whose rows each carry a time. Two inner column models expose
 * that time per row, as a Date or as Long milliseconds, and the anonymous vector from
 * getTimedVectorModel exposes one numeric column together with those times. Each view holds no
 * data of its own and calls back into the outer model's abstract methods on every read, so the
 * views follow the current state of the model. The private methods ending in 2 let the inner
 * classes reach outer methods whose names they declare themselves.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.data.column.AbstractColumnModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.AbstractMatrixModel;
import com.daltevex.data.matrix.vector.timed.AbstractTimedVectorModel;
import com.daltevex.data.matrix.vector.timed.TimedVectorModel;

import java.util.Date;

public abstract class AbstractTimedMatrixModel extends AbstractMatrixModel implements TimedMatrixModel {
  /**
   * Column of per-row Date objects; every row reports available, and its name is the shared dates
   * name.
   */
  private class TimestampColumnModel extends AbstractColumnModel {

    public boolean isAvailable(int row) {
      return true;
    }

    public Object getObject(int row) {
      return getTimestamp(row);
    }

    public int getRowCount() {
      // An unqualified getRowCount() here would resolve to this inner method and recurse forever,
      // hence the outer helper.
      return getRowCount2();
    }

    public Class getMembership() {
      return Date.class;
    }

    public Object getName() {
      return getDatesName();
    }
  }

  /**
   * Same times as TimestampColumnModel but as epoch milliseconds, boxed into a new Long on each
   * read.
   */
  private class TimeColumnModel extends AbstractColumnModel {

    public boolean isAvailable(int row) {
      return true;
    }

    public Object getObject(int row) {
      return new Long(getTime(row));
    }

    public int getRowCount() {
      return getRowCount2();
    }

    public Class getMembership() {
      return Long.class;
    }

    public Object getName() {
      return getDatesName();
    }
  }

  /**
   * Each call builds a fresh view; views keep no state, so creating many is harmless.
   */
  public ColumnModel getTimestampColumnModel() {
    return new TimestampColumnModel();
  }

  public ColumnModel getTimeColumnModel() {
    return new TimeColumnModel();
  }

  /**
   * The column index is captured as given and not range-checked; a bad index only fails when the
   * vector is read.
   */
  public TimedVectorModel getTimedVectorModel(final int column) {
    return new AbstractTimedVectorModel() {
      public Object getName() {
        return getColumnName2(column);
      }

      public double getDouble(int row) {
        // The two-argument outer getDouble is unreachable by its plain name here because this
        // class declares getDouble(int), so the helper is required.
        return getDouble2(row, column);
      }

      public int getRowCount() {
        return getRowCount2();
      }

      public long getTime(int row) {
        return getTime2(row);
      }

      public ColumnModel getTimeColumnModel() {
        return getTimeColumnModel2();
      }

      public Date getTimestamp(int row) {
        return getTimestamp2(row);
      }
    };
  }

  private double getDouble2(int row, int column) {
    return getDouble(row, column);
  }

  private int getRowCount2() {
    return getRowCount();
  }

  private Object getColumnName2(int column) {
    return getColumnName(column);
  }

  private long getTime2(int row) {
    return getTime(row);
  }

  private ColumnModel getTimeColumnModel2() {
    return getTimeColumnModel();
  }

  private Date getTimestamp2(int row) {
    return getTimestamp(row);
  }
}
