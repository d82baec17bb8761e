/*
 * Holds a table as an ordered list of row models and answers cell queries by delegating to the row
 * at the given index. Column names and types come from arrays given at construction or, failing
 * that, from row 0. Each add or remove fires a change event with row and column -1.
 */
package com.daltevex.data;

import com.daltevex.data.row.RowModel;

import java.util.ArrayList;
import java.util.List;

public class RowMajorDataModel extends AbstractMutableDataModel {

  private final List rowModels;

  private Class[] classes = null;

  private Object[] names = null;

  /**
   * Copies row references from the source in order, one addRowModel call per row, so each row
   * fires its own change event.
   */
  public RowMajorDataModel(DataModel dataModel) {
    this();
    for (int row = 0; row < dataModel.getRowCount(); row++) {
      addRowModel(dataModel.getRowModel(row));
    }
  }

  public RowMajorDataModel(Object[] names, Class[] classes) {
    this.classes = classes;
    this.names = names;
    this.rowModels = new ArrayList();
  }

  public RowMajorDataModel() {
    this.rowModels = new ArrayList();
  }

  public boolean isAvailable(int row, int column) {
    return ((RowModel) rowModels.get(row)).isAvailable(column);
  }

  public Object getObject(int row, int column) {
    return ((RowModel) rowModels.get(row)).getObject(column);
  }

  /**
   * Without a names array, headers come from row 0, so an empty model throws
   * IndexOutOfBoundsException.
   */
  public Object getColumnName(int column) {
    if(names != null) {
      return names[column];
    }

    return ((RowModel) rowModels.get(0)).getName(column);
  }

  public Class getClass(int column) {
    if(classes != null) {
      return classes[column];
    }

    return ((RowModel) rowModels.get(0)).getMembership(column);
  }

  public int getRowCount() {
    return rowModels.size();
  }

  /**
   * Uses classes.length even when names is set. With neither classes nor rows, it returns 0.
   */
  public int getColumnCount() {
    if(classes != null) {
      return classes.length;
    } else {
      if(rowModels.size() > 0) {
        return ((RowModel) rowModels.get(0)).getColumnCount();
      }
    }
    return 0;
  }

  public RowModel getRowModel(int row) {
    return (RowModel) rowModels.get(row);
  }

  public void addRowModel(RowModel rowModel) {
    rowModels.add(rowModel);
    notifyMutableDataChanged(new MutableDataEvent(this, this, -1, -1));
  }

  public void addRowModel(int index, RowModel rowModel) {
    rowModels.add(index, rowModel);
    notifyMutableDataChanged(new MutableDataEvent(this, this, -1, -1));
  }

  /**
   * List.remove(Object) drops only the first equal row, and the event fires even if nothing was
   * removed.
   */
  public void removeRowModel(RowModel rowModel) {
    rowModels.remove(rowModel);
    notifyMutableDataChanged(new MutableDataEvent(this, this, -1, -1));
  }

  public void removeRowModel(int index) {
    rowModels.remove(index);
    notifyMutableDataChanged(new MutableDataEvent(this, this, -1, -1));
  }

}
