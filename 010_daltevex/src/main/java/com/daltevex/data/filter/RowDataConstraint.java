/*
 * Test applied to one row to decide whether a filtered view keeps it.
 */
package com.daltevex.data.filter;

import com.daltevex.data.row.RowModel;

public interface RowDataConstraint {
  public boolean accept(RowModel rowModel);
}
