/*
 * Decides whether a column is kept by a filtered table.
 */
package com.daltevex.data.filter;

import com.daltevex.data.column.Column;

public interface CellFilter {

	public boolean accepts(Column c);
}
