package com.daltevex.util.data.csv;

import java.util.Vector;

/**
 * CSVWriter still counts rejected rows, so row indexes stay those of the input.
 */
public abstract class CSVRowExcluder {
  /**
   * Returns true if the row must be accepted; false otherwise.
   */
  public abstract boolean test(int row,Vector fields);
}
