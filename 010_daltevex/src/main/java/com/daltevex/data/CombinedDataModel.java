/*
 * Joins two data models side by side: the first model's columns come first, then the second's, and
 * each query goes to whichever model owns the column, with the index shifted for the second. Only
 * rows both models have are exposed.
 */
package com.daltevex.data;

public class CombinedDataModel extends AbstractDataModel {

    private DataModel dataModel1;
    private DataModel dataModel2;

    public CombinedDataModel(final DataModel dataModel1, final DataModel dataModel2) {
        this.dataModel1 = dataModel1;
        this.dataModel2 = dataModel2;
    }

    public boolean isAvailable(final int row, final int column) {
        if (column < dataModel1.getColumnCount()) {
            return dataModel1.isAvailable(row, column);
        }
        else {
            // With a first model of 3 columns, column 4 maps to column 1 of the second model.
            return dataModel2.isAvailable(row, column - dataModel1.getColumnCount());
        }
    }

    public Object getObject(final int row, final int column) {
        if (column < dataModel1.getColumnCount()) {
            return dataModel1.getObject(row, column);
        }
        else {
            return dataModel2.getObject(row, column - dataModel1.getColumnCount());
        }
    }

    public Object getColumnName(final int column) {
        if (column < dataModel1.getColumnCount()) {
            return dataModel1.getColumnName(column);
        }
        else {
            return dataModel2.getColumnName(column - dataModel1.getColumnCount());
        }
    }

    @Override
	public int getColumnIndex(final Object name) {
		final int index = dataModel1.getColumnIndex(name);
		if (index >= 0) {
			return index;
		}
		else {
			final int index2 = dataModel2.getColumnIndex(name);
			return index2 >= 0 ? index2 + dataModel1.getColumnCount() : index2;
		}
	}

	public Class getClass(final int column) {
        if (column < dataModel1.getColumnCount()) {
            return dataModel1.getClass(column);
        }
        else {
            return dataModel2.getClass(column - dataModel1.getColumnCount());
        }
    }

    public int getRowCount() {
        return Math.min(dataModel1.getRowCount(), dataModel2.getRowCount());
    }

    public int getColumnCount() {
        return dataModel1.getColumnCount() +  dataModel2.getColumnCount();
    }
}
