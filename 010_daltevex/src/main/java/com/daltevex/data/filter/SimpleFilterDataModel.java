/*
 * Shows a filtered view of another DataModel, hiding rows and columns that fail the registered
 * constraints. Constraints are gathered through the two addDataConstraint methods, and then
 * validate() scans the source and records the surviving row and column indices. Every accessor
 * maps its indices through those arrays to the source. validate() must run before any accessor,
 * and it must run again after constraints change, since nothing else rebuilds the index arrays.
 */
package com.daltevex.data.filter;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class SimpleFilterDataModel extends AbstractFilterDataModel {

  private final DataModel dataModel;
  private final Vector columnDataConstraints;
  private final Vector rowDataConstraints;
  /**
   * Source indices of kept rows, in source order; row r of this view reads source row rows[r].
   * Example: with rows 1 and 3 rejected out of 0-4, rows is {0, 2, 4}.
   */
  private int[] rows;
  /**
   * Same mapping for columns, built from the column constraints.
   */
  private int[] columns;

  public SimpleFilterDataModel(DataModel dataModel) {
    this.dataModel = dataModel;
    this.columnDataConstraints = new Vector();
    this.rowDataConstraints = new Vector();
  }

  public void addDataConstraint(ColumnDataConstraint columnDataConstraint) {
    columnDataConstraints.add(columnDataConstraint);
  }

  public void addDataConstraint(RowDataConstraint rowDataConstraint) {
    rowDataConstraints.add(rowDataConstraint);
  }

  /**
   * Rebuilds both index arrays from scratch on each call, using every constraint added so far.
   */
  public void validate() {
    Vector r = new Vector();
    for (int row = 0; row < dataModel.getRowCount();) {
      boolean accept = true;

      RowModel rowModel = dataModel.getRowModel(row);
      for (int i = 0; i < rowDataConstraints.size(); i++) {
        RowDataConstraint rowDataConstraint = (RowDataConstraint) rowDataConstraints.elementAt(i);
        // &= still calls every constraint after one rejects, and a row is kept only if all accept;
        // with no constraints every row is kept.
        accept &= rowDataConstraint.accept(rowModel);
      }

      if (accept) {
        r.addElement(new Integer(row));
      }
      row++;
    }
    rows = new int[r.size()];
    for (int i = 0; i < r.size(); i++) {
      int row = ((Integer) r.elementAt(i)).intValue();
      rows[i] = row;
    }

    Vector c = new Vector();
    for (int column = 0; column < dataModel.getColumnCount();) {
      boolean accept = true;

      ColumnModel columnModel = dataModel.getColumnModel(column);
      for (int i = 0; i < columnDataConstraints.size(); i++) {
        ColumnDataConstraint columnDataConstraint = (ColumnDataConstraint) columnDataConstraints.elementAt(i);
        // Columns follow the same rule, with each constraint seeing the whole ColumnModel.
        accept &= columnDataConstraint.accept(columnModel);
      }

      if (accept) {
        c.addElement(new Integer(column));
      }
      column++;
    }
    columns = new int[c.size()];
    for (int i = 0; i < c.size(); i++) {
      int column = ((Integer) c.elementAt(i)).intValue();
      columns[i] = column;
    }

    isValid = true;
  }

  public boolean isAvailable(int row, int column) {
    // The assert checks validation only when assertions are enabled; before validate the index
    // arrays are null.
    assert isValid;
    return dataModel.isAvailable(rows[row], columns[column]);
  }

  public Object getObject(int row, int column) {
    assert isValid;
    return dataModel.getObject(rows[row], columns[column]);
  }

  public Object getColumnName(int column) {
    assert isValid;
    return dataModel.getColumnName(columns[column]);
  }

  public Class getClass(int column) {
    assert isValid;
    return dataModel.getClass(columns[column]);
  }

  public int getRowCount() {
    assert isValid;
    return rows.length;
  }

  public int getColumnCount() {
    assert isValid;
    return columns.length;
  }

  /**
   * Set by validate and never cleared, so constraints added later have no effect until validate
   * runs again.
   */
  private boolean isValid = false;
}
