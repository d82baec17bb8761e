/*
 * Accepts rows by comparing one column's value with a fixed value, using an operator code chosen
 * at construction.
 */
package com.daltevex.data.filter;

import com.daltevex.data.DataModel;
import com.daltevex.data.row.RowModel;

public class ComparisonFilter implements RowFilter {
	
	public final int operator;
	public final int column;
	public final Object value;
	
	public ComparisonFilter(int operator, DataModel model, Object columnName, 
							Object value) {
		this.operator = operator;
		this.column = model.getColumnIndex(columnName);
		this.value = value;
	}
		
	/**
	 * Codes: 0 keeps values >= value, 1 keeps <= value, 2 keeps unequal, 3 keeps equal; any other
	 * code keeps every row.
	 */
	public boolean accepts(RowModel r) {
		switch(operator) {
			case 0:	return ((Comparable)r.getObject(column)).compareTo(value) >= 0;
			case 1: return ((Comparable)r.getObject(column)).compareTo(value) <= 0;
			case 2: return !r.getObject(column).equals(value);
			case 3:	return r.getObject(column).equals(value);
			default: return true;
		}
	}
}
