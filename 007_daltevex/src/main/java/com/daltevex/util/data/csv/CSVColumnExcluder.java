package com.daltevex.util.data.csv;

import java.util.Vector;

/**
 * CSVWriter calls this per field; col is the index within the full row.
 */
public abstract class CSVColumnExcluder {
  /**
   * Returns true if the field must be accepted; false otherwise.
   */
  public abstract boolean test(int row,int col,Vector fields);
}
