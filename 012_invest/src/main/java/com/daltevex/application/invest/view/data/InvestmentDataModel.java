/*
 * Wraps another mutable table and inserts a derived column at position 1. That column holds source
 * column 1 minus source column 2, clamped at zero. Output column 0 maps to source 0, and every
 * column above 1 maps to one lower. Change events from the source are re-issued with this model as
 * the data model.
 */
package com.daltevex.application.invest.view.data;

import com.daltevex.data.AbstractMutableDataModel;
import com.daltevex.data.MutableDataEvent;
import com.daltevex.data.MutableDataListener;
import com.daltevex.data.MutableDataModel;
import com.daltevex.data.properties.PropertiesModel;

public class InvestmentDataModel extends AbstractMutableDataModel {
  private final MutableDataModel dataModel;
  private final PropertiesModel propertiesModel;

  public InvestmentDataModel(MutableDataModel dataModel, final PropertiesModel propertiesModel) {
    this.dataModel = dataModel;
    this.propertiesModel = propertiesModel;

    // We have to listen to changes of the underlying data model
    // and notify the listeners of this data model.
    dataModel.addMutableDataListener(new MutableDataListener() {
      public void mutableDataChanged(MutableDataEvent e) {
        notifyMutableDataChanged(new MutableDataEvent(e.getSource(),
                getSelf(), e.getRow(), e.getColumn()));
      }

      public void mutableDataChangedAll(MutableDataEvent e) {
        notifyMutableDataChangedAll(new MutableDataEvent(e.getSource(),
                getSelf(), e.getRow(), e.getColumn()));
      }
    });
  }

  public InvestmentDataModel getSelf() {
    return this;
  }


  public Class getClass(int column) {
    if (isDataModelColumn(column)) {
      return dataModel.getClass(getDataModelColumn(column));
    } else {
      return Double.class;
    }
  }

  public int getColumnCount() {
    return dataModel.getColumnCount()+1;
  }

  public Object getColumnName(int column) {
    if (isDataModelColumn(column)) {
      return dataModel.getColumnName(getDataModelColumn(column));
    } else {
      return propertiesModel.getValue("table.investment.label");
    }
  }

  public Object getObject(int row, int column) {
    if (isDataModelColumn(column)) {
      return dataModel.getObject(row, getDataModelColumn(column));
    } else {
      // Column + 1 and column + 2 map to source columns 1 and 2. Example: 1500 and 1200 give 300,
      // while 1000 and 1200 give 0.
      final Number amount = (Number) dataModel.getObject(row, getDataModelColumn(column + 1));
      final Number deduction = (Number) dataModel.getObject(row, getDataModelColumn(column + 2));
      return new Double(Math.max(amount.doubleValue() - deduction.doubleValue(), 0));
    }
  }

  public int getRowCount() {
    return dataModel.getRowCount();
  }

  public boolean isAvailable(int row, int column) {
    if (isDataModelColumn(column)) {
      return dataModel.isAvailable(row, getDataModelColumn(column));
    } else {
      // The derived column is always reported as available.
      return true;
    }
  }

  private boolean isDataModelColumn(int column) {
    return column != 1;
  }

  private int getDataModelColumn(int column) {
    if (column < 1) {
      return column;
    } else if (column > 1) {
      return column - 1;
    } else {
      // Column 1 has no source column; callers only ask for it with other columns.
      return -1;
    }
  }
}
