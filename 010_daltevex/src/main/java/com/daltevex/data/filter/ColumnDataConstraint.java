/*
 * Test applied to a whole column to decide whether a filtered view keeps it.
 */
package com.daltevex.data.filter;

import com.daltevex.data.column.ColumnModel;

public interface ColumnDataConstraint {
  public boolean accept(ColumnModel columnModel);
}
