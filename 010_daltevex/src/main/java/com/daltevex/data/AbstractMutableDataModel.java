package com.daltevex.data;

import java.io.BufferedWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Abstract base implementation of the {@code MutableDataModel} interface.
 */
@SuppressWarnings({"unchecked"})
public abstract class AbstractMutableDataModel extends AbstractDataModel implements MutableDataModel {

	// Listeners are called in the order they were added. A listener added twice is called twice,
	// and removeElement drops only its first registration.
	private final Vector mutableDataListeners = new Vector();

	public void addMutableDataListener(final MutableDataListener mutableDataListener) {
		mutableDataListeners.addElement(mutableDataListener);
	}

	public void removeMutableDataListener(final MutableDataListener mutableDataListener) {
		mutableDataListeners.removeElement(mutableDataListener);
	}

	protected void notifyMutableDataChanged(final MutableDataEvent event) {
		for (final Enumeration enumeration = mutableDataListeners.elements(); enumeration.hasMoreElements();) {
			MutableDataListener listener = (MutableDataListener) enumeration.nextElement();
			listener.mutableDataChanged(event);
		}
	}

	protected void notifyMutableDataChangedAll(final MutableDataEvent event) {
		for (final Enumeration enumeration = mutableDataListeners.elements(); enumeration.hasMoreElements();) {
			MutableDataListener listener = (MutableDataListener) enumeration.nextElement();
			listener.mutableDataChangedAll(event);
		}
	}

	/**
	 * Writes the model as tab separated text: a line of column names, a line
	 * of column types, then one line per row. The writer is closed afterwards.
	 *
	 * @param writer the target writer
	 * @throws Exception if writing fails
	 */
	public void save(final Writer writer) throws Exception {
		// Only the wrapped writer is closed at the end, so the flush before it is what pushes the
		// buffered text out. Without it the buffered text would be lost.
		final BufferedWriter out = new BufferedWriter(writer);
		try {
		{ // write column names
			for (int column = 0; column < getColumnCount(); column++) {
				out.write(getColumnName(column).toString());
				if (column < getColumnCount() - 1) {
					out.write('\t');
				}
			}
			out.newLine();
		}
		{ // write column types
			for (int column = 0; column < getColumnCount(); column++) {
				// Types are written as fully qualified class names, for example java.lang.Double.
				out.write(getClass(column).getName());
				if (column < getColumnCount() - 1) {
					out.write('\t');
				}
			}
			out.newLine();
		}
		{ // write columns content
			for (int row = 0; row < getRowCount(); row++) {
				for (int column = 0; column < getColumnCount(); column++) {
					// Unavailable cells are written as the literal n.a. text. Available cells go
					// through toString on the stored object.
					if (isAvailable(row, column)) {
						out.write(getObject(row, column).toString());
					}
					else {
						out.write("n.a.");
					}
					if (column < getColumnCount() - 1) {
						out.write('\t');
					}
				}
				// The last row gets no line break, so the output ends without a trailing newline.
				if (row < getRowCount() - 1) {
					out.newLine();
				}
			}
		}
		out.flush();
		} finally {
			writer.close();
		}
	}
}
