/*
 * DataModel view whose rows and columns are narrowed by the constraints added through these two
 * methods.
 */
package com.daltevex.data.filter;

import com.daltevex.data.DataModel;

public interface FilterDataModel extends DataModel {
  public void addDataConstraint(ColumnDataConstraint columnDataConstraint);
  public void addDataConstraint(RowDataConstraint rowDataConstraint);
}
