/*
 * Wraps another DataModel and forwards every call, with the same arguments, to it. It therefore
 * answers exactly as the wrapped model does and adds no state or logic of its own.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnIterator;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.row.RowModel;

import java.util.Locale;

public class ProxyDataModel implements DataModel {

  /**
   * Fixed at construction and never checked for null, so a null model fails only on the first
   * forwarded call, with NullPointerException. Nothing is cached, so changes to the wrapped model
   * show through the proxy at once.
   */
  private final DataModel dataModel;

  public ProxyDataModel(DataModel dataModel) {
    this.dataModel = dataModel;
  }

  public boolean isAvailable(int row, int column) {
    return dataModel.isAvailable(row, column);
  }

  public Object getObject(int row, int column) {
    return dataModel.getObject(row, column);
  }

  public Object getColumnName(int column) {
    return dataModel.getColumnName(column);
  }

  public int getColumnIndex(Object name) {
    return dataModel.getColumnIndex(name);
  }

  public int getLocalizedColumnIndex(Object name, Locale l) {
    return dataModel.getLocalizedColumnIndex(name, l);
  }

  public Class getClass(int column) {
    return dataModel.getClass(column);
  }

  public int getRowCount() {
    return dataModel.getRowCount();
  }

  public int getColumnCount() {
    return dataModel.getColumnCount();
  }

  public DataIterator createDataIterator() {
    return dataModel.createDataIterator();
  }

  public ColumnIterator createColumnIterator(int column) {
    return dataModel.createColumnIterator(column);
  }

  public RowModel getRowModel(int row) {
    return dataModel.getRowModel(row);
  }

  public ColumnModel getColumnModel(int column) {
    return dataModel.getColumnModel(column);
  }
}
