/*
 * Builds one table from a directory tree of small text records, one record per file, and writes it
 * with DataHelper.saveTxt. The constructor reads SSG-layout.txt from the working directory; its
 * rows give each column's label and the class name used to parse it. The layout must be loaded
 * before process runs, because process needs its row count and the table. process walks the tree
 * recursively, skips files whose line count differs from the layout, and turns line j of every
 * other file into the value of column j.
 */
package com.daltevex.data;

import com.daltevex.util.logging.Logging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Constructor;

public class SSG2TXT {
	/**
	 * Both are held as fields so that the recursive process calls share the layout and the growing
	 * table.
	 */
	DataModel layoutDataModel;
	SimpleMutableDataModel mutableDataModel;

	public SSG2TXT(String directory, String output) {
		Reader reader = null;
		try {
			InputStream in = new FileInputStream("SSG-layout.txt");
			reader = new BufferedReader(new InputStreamReader(in));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		layoutDataModel = new SimpleDataModel(reader);

		int labelIndex = layoutDataModel.getColumnIndex("Data Field Names");
		int classIndex = layoutDataModel.getColumnIndex("Class");
		String[] labels = new String[layoutDataModel.getRowCount()];
		Class[] classes = new Class[layoutDataModel.getRowCount()];
		for (int i=0; i<layoutDataModel.getRowCount(); ++i) {
			labels[i] = (String)layoutDataModel.getObject(i, labelIndex);
			try {
				classes[i] = Class.forName((String)layoutDataModel.getObject(i, classIndex));
			} catch (Exception e) {
				Logging.getInstance().process(e);
			}
		}
		mutableDataModel = new SimpleMutableDataModel(labels, classes);

		process(new File(directory));

		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(output));

			DataHelper.saveTxt(mutableDataModel, out);
		} catch (Exception e) {
			Logging.getInstance().process(e);
		}
	}

	private void process(File directory) {
		// Only directories are walked, so passing a plain file as the root yields an empty table.
		if (!directory.isDirectory())
			return;

		String[] files = directory.list();
		for (int i=0; i<files.length; ++i) {
			File f = new File(directory, files[i]);

			if (f.isFile()) {
				Reader reader = null;
				try {
					InputStream in = new FileInputStream(f);
					reader = new BufferedReader(new InputStreamReader(in));
				} catch (Exception e) {
					Logging.getInstance().process(e);
				}

				// a valid file has one line per field of the layout
				LineNumberReader lnr = new LineNumberReader(reader);
				int counter = 0;
				try {
					while (lnr.ready()) {
						lnr.readLine();
						++counter;
					}
				} catch (Exception e) {
					Logging.getInstance().process(e);
				} finally {
					try {
						lnr.close();
					} catch (Exception e) {
						Logging.getInstance().process(e);
					}
				}
				// Example: with a 12-row layout, a file of 11 or 13 lines is reported and skipped,
				// and no row is added.
				if (counter != layoutDataModel.getRowCount()) {
					System.err.println("File " + f + " is corrupt");
					continue;
				}

				// The file is opened a second time because the counting pass read it to the end
				// and closed it.
				try {
					InputStream in = new FileInputStream(f);
					reader = new BufferedReader(new InputStreamReader(in));
					lnr = new LineNumberReader(reader);
				} catch (Exception e) {
					Logging.getInstance().process(e);
				}

				mutableDataModel.addRow(this);
				int row = mutableDataModel.getRowCount()-1;
				for (int j=0; j<layoutDataModel.getRowCount(); ++j) {
					String s = null;
					try {
						s = lnr.readLine();
						Class[] parameterTypes = new Class[] { String.class };
						// Each column class needs a public constructor taking one String, e.g.
						// Integer("42").
						Constructor constructor = mutableDataModel.getClass(j).getConstructor(parameterTypes);
						// Null or empty lines leave the cell unset instead of calling the
						// constructor.
						if ((s != null) && !s.equals("")) {
							Object[] initargs = new Object[] { s };
							Object feature = constructor.newInstance(initargs);
							mutableDataModel.setObject(this, row, j, feature);
						}
					} catch (Exception e) {
						// A parse failure loses only that one field; the row is kept and the loop
						// moves to the next line.
						System.err.println(e);
						System.err.println("File: " + f + ", line: " + j + ", s: " + s);
					}
				}
				try {
					lnr.close();
				} catch (Exception e) {
					Logging.getInstance().process(e);
				}
			} else {
				process(f);
			}
		}
	}

	public static void main(String[] argv) {
		try {
			new SSG2TXT(argv[0], argv[1]);
			System.exit(0);
		} catch (Exception e) {
			System.err.println("Usage: SSG2TXT directory output.txt");
			Logging.getInstance().process(e);
		}
	}
}
