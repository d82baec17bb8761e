package com.daltevex.util.data.csv;

/**
 * CSVWriter formats before deciding whether to quote the field.
 */
public abstract class CSVFieldFormatter {
  /**
   * Returns the formatted field; may return fld.
   */
  public abstract String format(int row,int col,String fld);
}
