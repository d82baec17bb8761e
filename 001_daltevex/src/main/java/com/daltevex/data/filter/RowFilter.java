package com.daltevex.data.filter;

import com.daltevex.data.column2.Column;

/**
 * Decides whether a row is kept.
 */
public interface RowFilter {

	public boolean accepts(Column r);
}
