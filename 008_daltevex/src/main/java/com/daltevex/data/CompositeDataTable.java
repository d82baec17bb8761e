/*
 * Builds a table from Values entries appended one at a time, where entry i supplies the cells of
 * row i. Headers and classes come from the constructor arrays when given, and otherwise from the
 * first entry. Each append notifies the listeners.
 */
package com.daltevex.data;

import com.daltevex.data.values.Values;

import java.util.ArrayList;
import java.util.List;

public class CompositeDataTable extends AbstractObservableDataTable {

	private final List columns;
	private Class[] columnClasses = null;
	private Object[] columnNames = null;

	public CompositeDataTable(Object[] columnNames, Class[] columnClasses) {
		this.columnClasses = columnClasses;
		this.columnNames = columnNames;
		this.columns = new ArrayList();
	}

	public CompositeDataTable() {
		this.columns = new ArrayList();
	}

	public boolean hasValueAt(int row, int col) {
		return ((Values) columns.get(row)).isDefined(col);
	}

	public Object getValueAt(int row, int col) {
		return ((Values) columns.get(row)).getValue(col);
	}

	/**
	 * With no names given, the header is read from the first entry's raw value. At least one entry
	 * must exist here, or List.get throws IndexOutOfBoundsException.
	 */
	public Object getColumnHeader(int col) {
		if (columnNames != null) {
			return columnNames[col];
		}
		else {
			return ((Values) columns.get(0)).getRaw(col);
		}
	}

	public Class getColumnClass(int col) {
		if (columnClasses != null) {
			return columnClasses[col];
		}
		else {
			return ((Values) columns.get(0)).getType(col);
		}
	}

	public int getRowCount() {
		return columns.size();
	}

	/**
	 * Given classes fix the count; otherwise the first entry's size is used, and a table with no
	 * entries has 0 columns.
	 */
	public int getColumnCount() {
		if (columnClasses != null) {
			return columnClasses.length;
		}
		else if (columns.size() > 0) {
			return ((Values) columns.get(0)).size();
		}
		else {
			return 0;
		}
	}

	@Override
	public Values getColumn(int i) {
		return (Values) columns.get(i);
	}

	public void addColumn(Values column) {
		columns.add(column);
		// Row and column -1 mark a change that is not tied to one cell.
		fireEvent(new DataEvent(this, this, -1, -1));
	}

}
