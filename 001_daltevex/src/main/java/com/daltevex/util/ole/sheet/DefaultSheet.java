/*
 * Keeps a sparse grid of cells in a Hashtable keyed by packed row and column, and reports row and
 * column counts one past the highest indices written. Each write calls ensureSize before storing,
 * and reading a cell that was never set returns null.
 */
package com.daltevex.util.ole.sheet;

import java.util.Hashtable;

public class DefaultSheet implements Sheet {
	private Hashtable cells = new Hashtable();
	private int columnCount = 0;
	private int rowCount = 0;
	private String name;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Object getCell(int row, int column) {
		return cells.get(cellKey(row, column));
	}
	
	public void setCell(int row, int column, String value) {
		// A null string is ignored entirely, so it neither stores a cell nor grows the counts.
		if (value != null) {
			ensureSize(row, column);
			cells.put(cellKey(row, column), value);
		}
	}
	
	public void setCell(int row, int column, double value) {
		ensureSize(row, column);
		cells.put(cellKey(row, column), new Double(value));
	}
	
	public int getRowCount() {
		return rowCount;
	}
	
	public int getColumnCount() {
		return columnCount;
	}
	
	public String toString() {
		return getClass().getName() + "[name=" + getName() + ",rowCount=" + rowCount + ",columnCount=" + columnCount + "]";
	}
	
	// Packs row and column into a single key: row in the high 32 bits
	private Long cellKey(int row, int column) {
		// Row 1, column 3 gives key 4294967299, which is 2^32 + 3.
		return new Long(((long)row << 32) + column);
	}
	
	/**
	 * Counts only grow: writing row 4 into an empty sheet sets rowCount to 5, and a later write to
	 * row 2 leaves it at 5.
	 */
	private void ensureSize(int row, int column) {
		if (row > rowCount - 1) {
			rowCount = row + 1;
		}
		if (column > columnCount - 1) {
			columnCount = column + 1;
		}
	}
}
