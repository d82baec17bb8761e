/*
 * Reads the first sheet of a binary Excel workbook from a stream with Apache POI and serves it as
 * a table. The sheet is wrapped in a SheetDataModel, then an AutoTypeDataModel, then a
 * SimpleDataModel, and every table query is forwarded to that outermost model.
 */
package com.daltevex.data.table;

import com.daltevex.data.AutoTypeDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.SheetDataModel;
import com.daltevex.data.SimpleDataModel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class ExcelTableModel extends AbstractTableModel {
	private DataModel dataModel;

	public ExcelTableModel(InputStream is) throws IOException {
		// All parsing happens in the constructor, so a malformed stream fails here with an
		// IOException before any model exists.
		POIFSFileSystem fs = new POIFSFileSystem(is);
		HSSFWorkbook wb = new HSSFWorkbook(fs);
		// Only sheet index 0 is read; any other sheets are ignored.
		dataModel = new SheetDataModel(wb.getSheetAt(0));
		// The field is reassigned, so later calls see only the outer SimpleDataModel.
		dataModel = new SimpleDataModel(new AutoTypeDataModel(dataModel));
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
}
