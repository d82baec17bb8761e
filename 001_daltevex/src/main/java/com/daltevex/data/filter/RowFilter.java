/*
 * Decides whether a source row is kept by a filtered table.
 */
package com.daltevex.data.filter;

import com.daltevex.data.row.RowModel;

public interface RowFilter {

	public boolean accepts(RowModel r);
}
