/*
 * Presents a data model's rows as a Swing table and appends footer rows of summary figures
 * computed from the last data row: profit, tax, tax repayment, profit after tax and totals. Data
 * rows pass straight through to the data model for reading and editing. Footer cells are built on
 * demand in getValueAt from labels in the properties model and from the calculation methods. The
 * two flags choose the footer layout. Changing either flag, either tax range in the control model,
 * or the whole data set fires a full table refresh, so the row count and footer values are
 * recomputed.
 */
package com.daltevex.application.invest.view.data;

import com.daltevex.application.invest.view.control.ControlModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.MutableDataEvent;
import com.daltevex.data.MutableDataListener;
import com.daltevex.data.MutableDataModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;

import javax.swing.table.AbstractTableModel;

/**
 * Additional rows below the data for profit, tax and totals
 */
public class ForecastTableModelAdapter extends AbstractTableModel {
  private final DataModel dataModel;
  private final ControlModel controlModel;
  private final PropertiesModel propertiesModel;
  /**
   * Adds the tax repayment footer row and makes getStrategyTaxRepayment nonzero; it only affects
   * the row layout when showNormalTax is set.
   */
  private boolean showTaxRepayment;
  /**
   * Not set by the constructor, so it starts false and the short four-row footer is used until
   * setShowNormalTax(true) is called.
   */
  private boolean showNormalTax;

  public ForecastTableModelAdapter(MutableDataModel dataModel, final ControlModel controlModel, boolean showTaxRepayment, PropertiesModel propertiesModel) {
    this.dataModel = dataModel;
    this.controlModel = controlModel;
    this.showTaxRepayment = showTaxRepayment;

    this.propertiesModel = propertiesModel;

    // A tax rate change alters computed footer values but no data cell, so the whole table is
    // refreshed rather than single rows.
    controlModel.getNormalTax().addBoundedRangeListener(new MBoundedRangeListener() {
      public void boundedRangeChanged(MBoundedRangeEvent e) {
        refresh();
      }

      private void refresh() {
        ForecastTableModelAdapter.this.refresh();
      }
    });
    controlModel.getInvestmentTax().addBoundedRangeListener(new MBoundedRangeListener() {
      public void boundedRangeChanged(MBoundedRangeEvent e) {
        refresh();
      }

      private void refresh() {
        ForecastTableModelAdapter.this.refresh();
      }
    });


    // Only bulk changes trigger a refresh; mutableDataChanged is left empty, so a single-value
    // change fires no table event from this adapter.
    dataModel.addMutableDataListener(new MutableDataListener() {
      public void mutableDataChanged(MutableDataEvent e) {
      }

      public void mutableDataChangedAll(MutableDataEvent e) {
        ForecastTableModelAdapter.this.refresh();
      }
    });
  }

  /**
   * With 10 data rows this gives 14 rows for the short footer, 18 with normal tax and repayment,
   * and 17 with normal tax only. An empty model gets no footer at all, which keeps the calculation
   * methods from reading row -1.
   */
  public int getRowCount() {
    if (dataModel.getRowCount() > 0) {
      int rowCount = dataModel.getRowCount();
      if (!showNormalTax) {
        return rowCount + 4;
      }
      else if (showTaxRepayment) {
        return rowCount + 8;
      }
      else {
        return rowCount + 7;
      }
    }
    else {
      return 0;
    }
  }

  public int getColumnCount() {
    return dataModel.getColumnCount();
  }

  public String getColumnName(int columnIndex) {
    // The column name is converted with toString, so the data model must return a non-null name
    // for every column.
    return dataModel.getColumnName(columnIndex).toString();
  }

  /**
   * Column 0 is reported as Object because its footer cells hold label strings and nulls rather
   * than the data column's type.
   */
  public Class getColumnClass(int columnIndex) {
    if (columnIndex > 0) {
      return dataModel.getClass(columnIndex);
    }
    else {
      return Object.class;
    }
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // Footer rows are never editable, so setValueAt only ever receives data row indices from the
    // table.
    return rowIndex < dataModel.getRowCount() && dataModel.getColumnModel(columnIndex).isEditable();
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    if (rowIndex < dataModel.getRowCount()) {
      if (dataModel.isAvailable(rowIndex, columnIndex)) {
        return dataModel.getObject(rowIndex, columnIndex);
      }
      return null;
    }
    else {
      if (showNormalTax) {
        // The footer row index counts from 0 at the first row below the data, and it selects a
        // case in the switches below.
        int footerRow = rowIndex - dataModel.getRowCount();
        // Without repayment the footer has 7 rows, and indices above 2 shift up by one to skip row
        // 3. For example, indices 0 to 6 map to 0, 1, 2, 4, 5, 6, 7, so the remaining cases stay
        // the same in both layouts.
        if (!showTaxRepayment && footerRow > 2) {
          footerRow++;
        }

        // Column 0 holds labels, column 1 stays empty, columns 2 and 3 hold the normal figures
        // (total and profit lines), and columns 4 and 5 hold the strategy figures in the same
        // arrangement. Footer rows 0, 4 and 6 are separator lines.
        switch (columnIndex) {
          case 0:
            switch (footerRow) {
              case 0:
                return null;
              case 1:
                return (String) propertiesModel.getValue("table.profit.label");
              case 2:
                return (String) propertiesModel.getValue("table.tax.label");
              case 3:
                return (String) propertiesModel.getValue("table.taxrepayment.label");
              case 4:
                return null;
              case 5:
                return (String) propertiesModel.getValue("table.profitaftertax.label");
              case 6:
                return null;
              case 7:
                return (String) propertiesModel.getValue("table.total.label");
              default:
                return null;
            }
          case 1:
            return null;
          case 2:
            switch (footerRow) {
              case 0:
                return new Separator();
              case 1:
                return null; // profit
              case 2:
                return null; // tax
              case 3:
                return null; // tax repayment
              case 4:
                return new Separator();
              case 5:
                return null;
              case 6:
                return new Separator();
              case 7:
                return new Double(getNormalTotal());
              default:
                return null;
            }
          case 3:
            switch (footerRow) {
              case 0:
                return new Separator();
              case 1:
                return new Double(getNormalProfit());
              case 2:
                // Tax is negated so that it displays as a deduction below the profit.
                return new Double(-getNormalTax());
              case 3:
                return null; // tax repayment
              case 4:
                return new Separator();
              case 5:
                return new Double(getNormalProfitAfterTax());
              case 6:
                return new Separator();
              case 7:
                return null;
              default:
                return null;
            }
          case 4:
            switch (footerRow) {
              case 0:
                return new Separator();
              case 1:
                return null;
              case 2:
                return null;
              case 3:
                return null; // strategy tax repayment
              case 4:
                return new Separator();
              case 5:
                return null; // strategy profit after tax
              case 6:
                return new Separator();
              case 7:
                return new Double(getStrategyTotal());
              default:
                return null;
            }
          case 5:
            switch (footerRow) {
              case 0:
                return new Separator();
              case 1:
                return new Double(getStrategyProfit());
              case 2:
                // When the strategy tax is exactly zero, for example at an investment tax rate of
                // 0, a "*" marker is shown instead of a number.
                double tax = -getStrategyTax();
                if (tax == 0.0) {
                  return "*";
                }
                return new Double(tax);
              case 3:
                return new Double(getStrategyTaxRepayment());
              case 4:
                return new Separator();
              case 5:
                return new Double(getStrategyProfitAfterTax());
              case 6:
                return new Separator();
              case 7:
                return null;
              default:
                return null;
            }
          default:
            return null;
        }
      }
      else {
        // In the short layout, row 1 shows the profit-after-tax figures under the profit label,
        // and row 3 shows the totals; rows 0 and 2 are separators.
        int footerRow = rowIndex - dataModel.getRowCount();
        switch (columnIndex) {
          case 0:
            switch (footerRow) {
              case 0:
                return null;
              case 1:
                return (String) propertiesModel.getValue("table.profit.label");
              case 2:
                return null;
              case 3:
                return (String) propertiesModel.getValue("table.total.label");
              default:
                return null;
            }
          case 1:
            return null;
          case 2:
            switch (footerRow) {
              case 0:
                return new Separator();
              case 1:
                return null; // profit
              case 2:
                return new Separator();
              case 3:
                return new Double(getNormalTotal());
              default:
                return null;
            }
          case 3:
            switch (footerRow) {
              case 0:
                return new Separator();
              case 1:
                return new Double(getNormalProfitAfterTax());
              case 2:
                return new Separator();
              case 3:
                return null;
              default:
                return null;
            }
          case 4:
            switch (footerRow) {
              case 0:
                return new Separator();
              case 1:
                return null; // strategy profit
              case 2:
                return new Separator();
              case 3:
              return new Double(getStrategyTotal());
              default:
                return null;
            }
          case 5:
            switch (footerRow) {
              case 0:
                return new Separator();
              case 1:
                return new Double(getStrategyProfitAfterTax());
              case 2:
                return new Separator();
              case 3:
                return null;
              default:
                return null;
            }
          default:
            return null;
        }
      }
    }
  }

  public double getStrategyProfitAfterTax() {
    // All calculations read the last data row, so they need at least one data row and Number
    // values in the columns they read. Here column 5 is the strategy profit, increased by the
    // repayment and reduced by the tax.
    return ((Number) dataModel.getObject(dataModel.getRowCount() - 1, 5)).doubleValue() + getStrategyTaxRepayment() - getStrategyTax();
  }

  public double getStrategyProfit() {
    return ((Number) dataModel.getObject(dataModel.getRowCount() - 1, 5)).doubleValue();
  }

  public double getStrategyTax() {
    // The investment tax range holds a percentage, so a column 5 value of 1000 at a rate of 25
    // gives 1000 * 25 / 100 = 250.
    return ((Number) dataModel.getObject(dataModel.getRowCount() - 1, 5)).doubleValue() * controlModel.getInvestmentTax().getValue() / 100.0;
  }

  public double getStrategyTaxRepayment() {
    if (showTaxRepayment) {
      // Half of column 4, times 0.02, times the normal tax rate as a fraction, times the time
      // range value. For example, 10000 at 30 percent over 5 gives 5000 * 0.02 * 0.3 * 5 = 150.
      return (((Number) dataModel.getObject(dataModel.getRowCount() - 1, 4)).doubleValue() / 2.0) * (0.02) * (controlModel.getNormalTax().getValue() / 100.0) * controlModel.getTime().getValue();
    }
    else {
      return 0.0;
    }
  }

  public double getStrategyTotal() {
    // The strategy total starts from column 4 and applies the same repayment and tax as the
    // strategy profit after tax.
    return ((Number) dataModel.getObject(dataModel.getRowCount() - 1, 4)).doubleValue() + getStrategyTaxRepayment() - getStrategyTax();
  }

  public double getNormalTotal() {
    // The normal total takes column 2 and subtracts the tax computed on the column 3 profit, not
    // on column 2 itself.
    return ((Number) dataModel.getObject(dataModel.getRowCount() - 1, 2)).doubleValue() - getNormalTax();
  }

  public double getNormalProfit() {
    return ((Number) dataModel.getObject(dataModel.getRowCount() - 1, 3)).doubleValue();
  }

  public double getNormalProfitAfterTax() {
    return ((Number) dataModel.getObject(dataModel.getRowCount() - 1, 3)).doubleValue() - getNormalTax();
  }

  public double getNormalTax() {
    // The normal tax range is a percentage of column 3; a profit of 2000 at 30 gives 600.
    return ((Number) dataModel.getObject(dataModel.getRowCount() - 1, 3)).doubleValue() * controlModel.getNormalTax().getValue() / 100.0;
  }

  public double getNormalTaxRepayment() {
    return 0.0;
  }

  public void setShowTaxRepayment(boolean showTaxRepayment) {
    // The table refreshes only when the flag actually changes, because a refresh rebuilds the
    // whole view.
    if (this.showTaxRepayment != showTaxRepayment) {
      this.showTaxRepayment = showTaxRepayment;
      refresh();
    }
  }

  public void setShowNormalTax(boolean showNormalTax) {
    if (this.showNormalTax != showNormalTax) {
      this.showNormalTax = showNormalTax;
      refresh();
    }
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    // The value is written through the column model using the table row index unchanged, which is
    // valid only because isCellEditable limits edits to data rows.
    dataModel.getColumnModel(columnIndex).setObject(rowIndex, aValue);
  }

  private void refresh() {
    // A full data-changed event makes the table re-read getRowCount, so footer rows added or
    // removed by a flag change appear correctly.
    fireTableDataChanged();
  }
}
