/*
 * Presents an ODF Toolkit OdfTable as a table: position 0 supplies the column names, every later
 * row is a data row, each column's class is inferred from its values, and whole-number float
 * columns are retyped Integer. Cells are fetched by position on every getValueAt, and getValue
 * maps the ODF value type to a Java object, consulting the column's class for floats. Exceptions
 * during construction are printed, and the model keeps whatever columns and rows were recorded.
 */
package com.daltevex.data.table;

import java.util.ArrayList;
import java.util.List;

import org.odftoolkit.odfdom.doc.table.OdfTable;
import org.odftoolkit.odfdom.doc.table.OdfTableCell;
import org.odftoolkit.odfdom.dom.attribute.office.OfficeValueTypeAttribute;

public class ODFTableTableModel extends AbstractTableModel {
	private OdfTable sheet;

	private List<Integer> columns;

	private List<Integer> rows;

	private List<String> names;

	private List<Class> classes;

	public ODFTableTableModel(OdfTable sheet) {
		this.sheet = sheet;

		try {
			columns = new ArrayList<Integer>();
			rows = new ArrayList<Integer>();
			names = new ArrayList<String>();
			classes = new ArrayList<Class>();
			for (int column = 0; column < sheet.getColumnCount(); column++) {
				OdfTableCell cell = sheet.getCellByPosition(column, 0);
				// A header cell counts only if its value type is not void and its display text is
				// non-empty. The display text, not the typed value, becomes the name, and the
				// sheet column position is kept for it.
				if (cell != null && !OfficeValueTypeAttribute.Value.VOID.toString().equals(cell.getValueType())) {
					Object name = cell.getDisplayText();
					if (name != null && !name.equals("")) {
						names.add(name.toString());
						columns.add(column);
						classes.add(Object.class);
					}
				}
			}

			int rowCount = sheet.getRowCount();
			// Data rows are positions 1 to getRowCount() minus 1, since the header is always taken
			// from position 0.
			for (int r = 1; r < rowCount; r++) {
				rows.add(r);
			}

			if (getRowCount() > 0) {
				// The first non-empty value's class wins and a mismatch demotes the column to
				// Object. Empty-string cells are left unchanged in the table.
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
		OdfTableCell cell = getCell(rowIndex, columnIndex);
		return getValue(columnIndex, cell);
	}

	/**
	 * Value types are compared with the string forms of OfficeValueTypeAttribute values. Any type
	 * other than void, boolean, float, string and date gives null.
	 */
	private Object getValue(int columnIndex, OdfTableCell cell) {
		if (cell != null) {
			String type = cell.getValueType();
			if (OfficeValueTypeAttribute.Value.VOID.toString().equals(type)) {
				return null;
			} else if (OfficeValueTypeAttribute.Value.BOOLEAN.toString().equals(type)) {
				return cell.getBooleanValue();
			} else if (OfficeValueTypeAttribute.Value.FLOAT.toString().equals(type)) {
				double d = cell.getDoubleValue();
				if (!Double.isInfinite(d)) {
					// There is no size guard here, so this relies on classes already having an
					// entry for the column; the header scan uses getDisplayText and never reaches
					// this line.
					if (classes.get(columnIndex) == Integer.class) {
						return (int) d;
					}
					return d;
				} else {
					System.err.println(cell + " " + cell.getDoubleValue());
					return null;
				}
			} else if (OfficeValueTypeAttribute.Value.STRING.toString().equals(type)) {
				String string = cell.getStringValue();
				if (string != null) {
					// Text is trimmed, so a cell holding only spaces reads as "".
					return string.trim();
				} else {
					return null;
				}
			} else if (OfficeValueTypeAttribute.Value.DATE.toString().equals(type)) {
				return cell.getDateValue();
			}
			return null;
		} else {
			return null;
		}
	}

	private OdfTableCell getCell(int rowIndex, int columnIndex) {
		// getCellByPosition takes the column first, then the row; both are sheet positions
		// recorded by the constructor.
		return sheet.getCellByPosition(columns.get(columnIndex), rows.get(rowIndex));
	}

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
		// Only the recorded class changes; later reads of float cells in this column return
		// truncated Integers.
		classes.set(column, Integer.class);
	}

	/**
	 * True only when every non-null value is a whole number within int range; for example, 2.0
	 * passes and 2.5 fails.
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
