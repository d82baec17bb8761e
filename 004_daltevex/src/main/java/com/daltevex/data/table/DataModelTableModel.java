/*
 * Exposes a DataModel as a table model by forwarding each query (column class, column count,
 * column name, row count and cell value) straight to the wrapped model, keeping no state of its
 * own.
 */
package com.daltevex.data.table;

import com.daltevex.data.DataModel;

public class DataModelTableModel extends AbstractTableModel {
	private final DataModel dataModel;

	public DataModelTableModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return dataModel.getClass(columnIndex);
	}

	public int getColumnCount() {
		return dataModel.getColumnCount();
	}

	@Override
	public String getColumnName(int columnIndex) {
		// The DataModel's column name is an object that is turned into text here, so a null name
		// throws NullPointerException.
		return dataModel.getColumnName(columnIndex).toString();
	}

	public int getRowCount() {
		return dataModel.getRowCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return dataModel.getObject(rowIndex, columnIndex);
	}
}
