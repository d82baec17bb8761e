/*
 * Declares a named grid of cells that holds strings or numbers and reports its size.
 */
package com.daltevex.util.ole.sheet;

public interface Sheet {
	public String getName();
	public void setName(String name);
	public Object getCell(int row, int column);
	public void setCell(int row, int column, String value);
	public void setCell(int row, int column, double value);
	public int getRowCount();
	public int getColumnCount();
}
