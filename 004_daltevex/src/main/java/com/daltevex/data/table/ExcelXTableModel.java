/*
 * Presents an Apache POI Sheet as a table whose column names come from the sheet's first row. The
 * constructor maps each non-blank header cell to a column and each later row index up to
 * getLastRowNum to a row. It then infers each column's class from its values and retypes
 * whole-number numeric columns as Integer. Cells are read on every getValueAt through getCell and
 * getValue, and the classes list also decides how numbers come back. Construction errors are
 * printed, and the model keeps whatever lists were built by then.
 */
package com.daltevex.data.table;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ExcelXTableModel extends AbstractTableModel {
	private Sheet sheet;

	/**
	 * The sheet column index for each table column, in header order; blank header cells are
	 * skipped.
	 */
	private List<Integer> columns;

	/**
	 * The sheet row index for each table row; table row 0 is the row after the header.
	 */
	private List<Integer> rows;

	private List<String> names;

	/**
	 * Starts as Object for every column and is replaced by the inferred class. getValue reads it
	 * to decide whether numbers come back as Integer.
	 */
	private List<Class> classes;

	public ExcelXTableModel(Sheet sheet) {
		this.sheet = sheet;

		try {
			columns = new ArrayList<Integer>();
			rows = new ArrayList<Integer>();
			names = new ArrayList<String>();
			classes = new ArrayList<Class>();
			Row firstRow = sheet.getRow(sheet.getFirstRowNum());
			for (Cell cell : firstRow) {
				if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
					// The header cell is read through getValue, so a numeric header becomes a
					// Double's text; for example, 2020 shows as "2020.0".
					Object name = getValue(cell.getColumnIndex(), cell);
					if (name != null) {
						names.add(name.toString());
						columns.add(cell.getColumnIndex());
						classes.add(Object.class);
					}
				}
			}

			// Every index between the header and the last row number becomes a row, including rows
			// that do not physically exist, whose cells then read as null.
			for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
				rows.add(r);
			}

			if (getRowCount() > 0) {
				// The class of the first non-null, non-empty value wins, and any later non-empty
				// value of another class demotes the column to Object. For example, 3.0, "", 5.0
				// gives Double, while 3.0 and "x" gives Object. A column with no such value keeps
				// Object.
				for (int column = 0; column < getColumnCount(); column++) {
					Class cl = getColumnClass(column);
					for (int row = 0; row < getRowCount(); row++) {
						Object value = getValueAt(row, column);
						if (value != null && !value.equals("")) {
							cl = value.getClass();
							break;
						}
					}
					for (int row = 0; row < getRowCount(); row++) {
						Object value = getValueAt(row, column);
						if (value != null && !value.equals("") && value.getClass() != cl) {
							cl = Object.class;
							break;
						}
					}
					// In columns not typed String, cells that read as an empty string after
					// trimming are overwritten in the caller's sheet with a null string, so they
					// no longer read as "".
					if (cl != String.class) {
						for (int row = 0; row < getRowCount(); row++) {
							Object value = getValueAt(row, column);
							if (value != null && value.equals("")) {
								Cell cell = getCell(row, column);
								cell.setCellValue((String) null);
							}
						}
					}
					classes.set(column, cl);
				}
			}
			autoConvert();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return classes.get(columnIndex);
	}

	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int columnIndex) {
		return names.get(columnIndex);
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Cell cell = getCell(rowIndex, columnIndex);
		return getValue(columnIndex, cell);
	}

	/**
	 * Returns trimmed text, a Date for date-formatted numbers, a Double (or a truncated Integer
	 * once the column is Integer), a Boolean, or null. The size check lets this run during the
	 * header scan, before classes has an entry for the column.
	 */
	private Object getValue(int columnIndex, Cell cell) {
		if (cell != null) {
			switch (cell.getCellType()) {
			case Cell.CELL_TYPE_STRING:
				String string = cell.getRichStringCellValue().getString();
				if (string != null) {
					return string.trim();
				} else {
					return null;
				}
			case Cell.CELL_TYPE_NUMERIC:
				if (DateUtil.isCellDateFormatted(cell)) {
					return cell.getDateCellValue();
				} else {
					double d = cell.getNumericCellValue();
					// An infinite value is printed to standard error and read as null.
					if (!Double.isInfinite(d)) {
						if (classes.size() > columnIndex && classes.get(columnIndex) == Integer.class) {
							return (int) d;
						}
						return d;
					} else {
						System.err.println(cell + " " + cell.getNumericCellValue());
						return null;
					}
				}
			// Formula cells are read by their cached result type. Numeric results are read as
			// numbers, boolean results as booleans and text results as text; errors give null.
			case Cell.CELL_TYPE_FORMULA:
				int resultType = cell.getCachedFormulaResultType();
				if (resultType == Cell.CELL_TYPE_NUMERIC) {
					// A formula's cached numeric result is returned as a number even when the cell
					// is date-formatted.
					double d = cell.getNumericCellValue();
					if (!Double.isNaN(d)) {
						if (classes.size() > columnIndex && classes.get(columnIndex) == Integer.class) {
							return (int) d;
						}
						return d;
					}
					return null;
				}
				if (resultType == Cell.CELL_TYPE_BOOLEAN) {
					return cell.getBooleanCellValue();
				}
				if (resultType != Cell.CELL_TYPE_STRING) {
					return null;
				}
				RichTextString rich = cell.getRichStringCellValue();
				if (rich != null) {
					return rich.getString();
				} else {
					return null;
				}
			case Cell.CELL_TYPE_BOOLEAN:
				return cell.getBooleanCellValue();
			case Cell.CELL_TYPE_ERROR:
				return null;
			case Cell.CELL_TYPE_BLANK:
				return null;
			default:
				return null;
			}
		} else {
			return null;
		}
	}

	private Cell getCell(int rowIndex, int columnIndex) {
		// A missing sheet row gives a null cell instead of an exception.
		Row row = sheet.getRow(rows.get(rowIndex));
		return row != null ? row.getCell(columns.get(columnIndex)) : null;
	}

	/**
	 * Runs after inference, so only columns already typed as a Number subclass other than Integer
	 * are candidates.
	 */
	private void autoConvert() {
		boolean fireEvent = false;
		for (int column = 0; column < getColumnCount(); column++) {
			if (isConvertableToInteger(column)) {
				convertToInteger(column);
			}
		}
		if (fireEvent) {
			fireTableDataChanged();
		}
	}

	private void convertToInteger(int column) {
		// Only the recorded class changes. Because getValue consults classes, later reads of this
		// column return truncated Integers instead of Doubles.
		classes.set(column, Integer.class);
	}

	/**
	 * True only when every non-null value is a Number with no fractional part: 4.0 and 7.0 pass,
	 * while 4.5 fails. A value beyond int range, such as 3e9, also fails, because intValue then
	 * differs from doubleValue.
	 */
	private boolean isConvertableToInteger(int column) {
		Class type = getColumnClass(column);
		if (type != Integer.class && Number.class.isAssignableFrom(type)) {
			for (int row = 0; row < getRowCount(); row++) {
				Object v = getValueAt(row, column);
				if (v != null) {
					if (v instanceof Number) {
						Number s = (Number) v;
						if (s.intValue() != s.doubleValue()) {
							return false;
						}
					} else if (!(v instanceof Integer)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}
}
