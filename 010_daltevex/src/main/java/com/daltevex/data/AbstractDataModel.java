package com.daltevex.data;

import com.daltevex.data.column.ColumnIterator;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.column.DataModelColumnIterator;
import com.daltevex.data.column.DataModelColumnModel;
import com.daltevex.data.row.DataModelRowModel;
import com.daltevex.data.row.RowModel;
import com.daltevex.util.i18n.LocaleHelper;

import java.util.Enumeration;
import java.util.Locale;

/**
 * The abstract base implementation of the {@code DataModel} interface.
 * Subclasses may be implemented to filter, transform or otherwise adapt
 * an existing {@code DataModel}.
 */
public abstract class AbstractDataModel implements DataModel {

	/**
	 * Returns the first column whose name equals the given object, or -1 if none does. The
	 * comparison uses the stored name's equals, so the key must have the same type as the stored
	 * name.
	 */
	public int getColumnIndex(final Object name) {
		int index = -1;
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumnName(i).equals(name)) {
				index = i;
				break;
			}
		}
		return index;
	}

	public int getLocalizedColumnIndex(final Object name, final Locale locale) {
		// Tries the name followed by each suffix, in the order LocaleHelper supplies them. The
		// first suffix that matches a column wins, and -1 means no candidate matched.
		for (Enumeration enumeration = LocaleHelper.getCandidates(locale); enumeration.hasMoreElements();) {
			final String suffix = (String) enumeration.nextElement();
			final String localizedName = name + suffix;
			final int index = getColumnIndex(localizedName);
			if (index >= 0) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Using this method is easier than implementing the {@code DataIterator}
	 * interface for dependent data models.
	 * <p/>
	 * It is recommended to override this method for backed data models.
	 *
	 * @return the iterator for this data model
	 */
	public DataIterator createDataIterator() {
		return new SimpleDataIterator(this);
	}

	public ColumnIterator createColumnIterator(final int column) {
		return new DataModelColumnIterator(this, column);
	}

	public RowModel getRowModel(final int row) {
		return new DataModelRowModel(this, row);
	}

    /**
     * Get an adapter of this {@code DataModel} that only returns data based
     * on the given {@code column}.
     * @param column the column index
     * @return {@code null} for invalid column indices
     */
	public ColumnModel getColumnModel(final int column) {
        if (column >= 0)
            return new DataModelColumnModel<>(this, column);
        return null;
	}

    @Override
    public String toString() {
        // Calls getColumnCount and getRowCount, so a subclass must be able to answer both whenever
        // it is printed.
        return getClass().getName() + "[columnCount=" + getColumnCount() + ",rowCount=" + getRowCount() + "]";
    }
}
