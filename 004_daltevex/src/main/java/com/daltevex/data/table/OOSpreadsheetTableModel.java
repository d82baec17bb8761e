/*
 * Serves table queries by forwarding column class, column count, column name, row count and cell
 * values to a DataModel field. main opens a spreadsheet file with try-with-resources, so the
 * stream is closed even if construction throws, and prints any IOException.
 */
package com.daltevex.data.table;

import com.daltevex.data.DataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OOSpreadsheetTableModel extends AbstractTableModel {
	private DataModel dataModel;

	public OOSpreadsheetTableModel(InputStream is) throws IOException {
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
		return dataModel.getColumnName(columnIndex).toString();
	}

	public int getRowCount() {
		return dataModel.getRowCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return dataModel.getObject(rowIndex, columnIndex);
	}

	public static void main(String[] args) {
		try (InputStream is = new FileInputStream(new File("/Users/example/dataset/treemap/weatherdata.ods"))) {
			new OOSpreadsheetTableModel(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
