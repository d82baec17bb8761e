/*
 * Records the source row where a PivotTable's group of rows with one key starts, and the table
 * that owns it.
 */
package com.daltevex.data.convert;

public class PivotKey {

	final PivotTable owner;
	
	private final Object key;
	final int row;
	
	public PivotKey(PivotTable owner, Object key, int row) {
		this.owner = owner;
		this.key = key;
		this.row = row;
	}
	
	public String toString() {
		return getClass().getName()+"[key="+key+",row="+row+"]";
	}
}
