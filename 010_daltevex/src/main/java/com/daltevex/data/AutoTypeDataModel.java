/*
 * Wraps another data model whose cells hold strings and presents each column as a parsed type. The
 * column classes are either given to the first constructor or inferred by the second in one pass
 * over the cells; getObject then converts the wrapped cell on each call by its column class, while
 * names, counts and availability pass straight through.
 */
package com.daltevex.data;

import com.daltevex.util.logging.Logging;

/**
 * AutoTypeDataModel automatically detects the columns's class.
 * Columns whose values all parse as Integer become Integer, otherwise
 * Double if they all parse as Double, otherwise String.
 * Long and Float are supported when the classes are given explicitly.
 */
public class AutoTypeDataModel extends AbstractDataModel {

	private final DataModel dataModel;
	private final Class[] columnClasses;


	/**
	 * Uses the given classes as they are, without checking them against the data; any class other
	 * than Double, Long, Float or Integer makes getObject return the raw wrapped value.
	 */
	public AutoTypeDataModel(DataModel dataModel, Class[] columnClasses) {
		this.dataModel = dataModel;
		this.columnClasses = columnClasses;
	}


	/**
	 * Automatically detects the columns's class of the given data model
	 *
	 * @param dataModel
	 */
	public AutoTypeDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
		columnClasses = new Class[dataModel.getColumnCount()];

		// Every column starts as Double and becomes String on the first available cell that fails
		// Double parsing; the row loop breaks once the class has changed, and unavailable cells
		// are skipped.
		for (int c = 0; c < dataModel.getColumnCount(); c++) {
			columnClasses[c] = Double.class;
		}
		for (int c = 0; c < dataModel.getColumnCount(); c++) {

			for (int r = 0; r < dataModel.getRowCount(); r++) {
				if (columnClasses[c] != Double.class) {
					break;
				}
				if (dataModel.isAvailable(r, c)) {
					try {
						final String s = (String) dataModel.getObject(r, c);
						Double.valueOf(s);
					}
					catch (NumberFormatException e) {
						columnClasses[c] = String.class;
					}
				}
			}
			// A column with no rows or no available cells never fails, so it ends as Integer. For
			// values "1" and "2.5" Double parsing succeeds, Integer parsing fails on "2.5", and
			// the column returns to Double.
			if (columnClasses[c] == Double.class) { // valid for Double, try Integer
				columnClasses[c] = Integer.class;
				for (int r = 0; r < dataModel.getRowCount(); r++) {
					if (columnClasses[c] != Integer.class) {
						break;
					}
					if (dataModel.isAvailable(r, c)) {
						try {
							final String s = (String) dataModel.getObject(r, c);
							Integer.valueOf(s);
						}
						catch (NumberFormatException e) {
							columnClasses[c] = Double.class;
						}
					}
				}
			}
		}


	}


	public Class getClass(int column) {
		return columnClasses[column];
	}


	public int getColumnCount() {
		return dataModel.getColumnCount();
	}


	public Object getColumnName(int column) {
		return dataModel.getColumnName(column);
	}


	/**
	 * Parses the wrapped string on every call rather than caching it; a value that fails parsing
	 * is passed to Logging and returned as null.
	 */
	public Object getObject(int row, int column) {
		if (columnClasses[column] == Double.class) {
			try {
				return Double.valueOf((String) dataModel.getObject(row, column));
			}
			catch (NumberFormatException e) {
				Logging.getInstance().process(e);
				return null;
			}

		}
		else if (columnClasses[column] == Long.class) {
			try {
				return Long.valueOf((String) dataModel.getObject(row, column));
			}
			catch (NumberFormatException e) {
				Logging.getInstance().process(e);
				return null;
			}
		}
		else if (columnClasses[column] == Float.class) {
			try {
				return Float.valueOf((String) dataModel.getObject(row, column));
			}
			catch (NumberFormatException e) {
				Logging.getInstance().process(e);
				return null;
			}
		}
		else if (columnClasses[column] == Integer.class) {
			try {
				return Integer.valueOf((String) dataModel.getObject(row, column));
			}
			catch (NumberFormatException e) {
				Logging.getInstance().process(e);
				return null;
			}
		}
		else {
			return dataModel.getObject(row, column);
		}
	}


	public int getRowCount() {
		return dataModel.getRowCount();
	}


	public boolean isAvailable(int row, int column) {
		return dataModel.isAvailable(row, column);
	}
}
