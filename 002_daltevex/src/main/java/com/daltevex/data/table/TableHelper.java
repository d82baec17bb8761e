/*
 * Moves Swing table models between memory and several forms: gzip-compressed Java serialization to
 * files, URLs and streams, tab-delimited and custom delimited text, and a fixed-width console
 * dump. Every read installs DATA_MODEL_FILTER before any object is read. The serialized write
 * first makes sure the model is Externalizable. The file also holds byte helpers for zlib
 * compression with Base64 text, and converters between WKT geometry text and the MySQL geometry
 * layout of a 4-byte SRID followed by WKB. The helpers are static, while GenericDataWriter is an
 * instance that tracks its own position as it streams one model as text.
 */
package com.daltevex.data.table;

import com.daltevex.util.serial.DaltevexObjectInputStream;
import com.daltevex.data.typemap.DefaultTypemapModel;
import com.daltevex.data.typemap.TypemapModel;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;
import com.vividsolutions.jts.io.WKBWriter;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import javax.swing.ProgressMonitor;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.table.TableModel;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang.StringUtils;

/**
 * Keeps no state besides the shared filter, so every static helper can be called from anywhere
 * without setup.
 */
public class TableHelper {
	/**
	 * The classes that a serialized data or table model holds: the project's own, plain Java values
	 * and collections, the SQL date and time values and geometries that a database gives, colours,
	 * images and Swing table models. Any other class in such a file is refused.
	 */
	public static final ObjectInputFilter DATA_MODEL_FILTER = ObjectInputFilter.Config.createFilter(
			"com.daltevex.**;java.lang.*;java.util.*;java.math.*;java.sql.Date;java.sql.Time;java.sql.Timestamp;com.vividsolutions.jts.geom.**;java.awt.*;javax.swing.ImageIcon;javax.swing.event.*;javax.swing.table.*;!*");

	/**
	 * Scans the columns left to right and returns the first exact, case-sensitive match, so with
	 * duplicate names the lowest index wins; a null name throws NullPointerException on the first
	 * column.
	 */
	public static int findColumn(TableModel tableModel, String name) {
		for (int c = 0; c < tableModel.getColumnCount(); c++) {
			if (name.equals(tableModel.getColumnName(c))) {
				return c;
			}
		}
		// Reached when nothing matches, including a model with zero columns.
		return -1;
	}


	/**
	 * Models that already implement Externalizable are serialized as they are; any other model is
	 * wrapped in a SimpleTableModel before writing.
	 */
	public static TableModel getExternalizableTableModel(TableModel tableModel) {
		if (tableModel instanceof Externalizable) {
			return tableModel;
		} else {
			return new SimpleTableModel(tableModel);
		}
	}

	/**
	 * The stream chain is file, buffer, gzip, then object output, so the file holds one
	 * gzip-compressed serialized model that the read methods can load.
	 */
	public static void write(TableModel tableModel, File file) {
		try {
			OutputStream fos = new FileOutputStream(file);
			OutputStream buffer = new BufferedOutputStream(fos);
			GZIPOutputStream compressed = new GZIPOutputStream(buffer);
			ObjectOutput output = new ObjectOutputStream(compressed);
			try {
				output.writeObject(getExternalizableTableModel(tableModel));
			} finally {
				output.flush();
				output.close();

				compressed.finish();
				compressed.flush();
				fos.close();
			}
		} catch (IOException e) {
			// The stack trace is printed and the error is rethrown unchecked, so callers see the
			// failure without declaring IOException.
			e.printStackTrace();
			throw new UncheckedIOException(e);
		}
	}

	public static TableModel read(File file, Component parentComponent) throws IOException, ClassNotFoundException {
		// setup File input
		FileInputStream fis = new FileInputStream(file);
		// The monitor sits below the gzip layer, so progress follows the compressed bytes read
		// from disk, not the size of the model.
		ProgressMonitorInputStream monitorInputStream = new ProgressMonitorInputStream(parentComponent, "Reading " + file.getName(), new BufferedInputStream(fis, 65536));
		ProgressMonitor pm = monitorInputStream.getProgressMonitor();
		// The dialog is considered after half a second and appears only if the read is then
		// expected to take longer than that.
		pm.setMillisToDecideToPopup(500);
		pm.setMillisToPopup(500);
		try {
			InputStream in = new BufferedInputStream(new GZIPInputStream(monitorInputStream, 65536), 65536);
			ObjectInputStream oin = new DaltevexObjectInputStream(in);
			// The filter must be set before readObject, so that each class in the stream is
			// checked against it as it is resolved.
			oin.setObjectInputFilter(DATA_MODEL_FILTER);

			// read file
			TableModel tableModel = (TableModel)oin.readObject();
			oin.close();
			return tableModel;
		} finally {
			// Closing the monitor stream closes the file even when decompression, the filter or
			// the cast fails.
			monitorInputStream.close();
		}
	}

	/**
	 * Returns null instead of throwing when the file cannot be opened or read, or when a class is
	 * refused or unknown; the error only goes to standard error.
	 */
	public static TableModel read(File file) {
		TableModel tableModel = null;
		try {
			InputStream fis = new FileInputStream(file);
			tableModel = read(fis);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return tableModel;
	}

	/**
	 * Same contract as the File variant: any IO or class failure gives null after a printed stack
	 * trace.
	 */
	public static TableModel read(URL url) {
		TableModel tableModel = null;
		try {
			InputStream fis = url.openStream();
			tableModel = read(fis);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return tableModel;
	}

	/**
	 * Expects the whole stream to be gzip data holding one serialized TableModel, as write
	 * produces.
	 */
	public static TableModel read(InputStream fis) throws IOException, ClassNotFoundException {
		TableModel tableModel = null;
		InputStream buffer;
		ObjectInputStream input;
		try {
			// The GZIPInputStream constructor reads the gzip header at once, so an empty or
			// non-gzip stream fails here.
			buffer = new BufferedInputStream(new GZIPInputStream(fis, 65536), 65536);
			input = new ObjectInputStream(buffer);
			input.setObjectInputFilter(DATA_MODEL_FILTER);
		} catch (IOException e) {
			// No wrapper exists yet to close the caller's stream, so it is closed directly before
			// the error is rethrown.
			fis.close();
			throw e;
		}
		try {
			tableModel = (TableModel)input.readObject();
		} finally {
			// Closing the object stream closes the whole chain, including the caller's stream.
			input.close();
		}
		return tableModel;
	}

	/**
	 * Writes three sections: column names, one type name per column from DefaultTypemapModel, then
	 * the rows. Fields are separated by tabs and each line ends with CRLF.
	 */
	public static void writeTabDelimited(TableModel tableModel, File file) throws IOException {
		TypemapModel typemapModel = new DefaultTypemapModel();

		FileWriter writer = new FileWriter(file);
		try {

		// Column Names
		for (int c = 0; c < tableModel.getColumnCount(); c++) {
			writer.write(tableModel.getColumnName(c));
			// A tab goes only between columns, so three columns give two tabs and no trailing tab.
			if (c < tableModel.getColumnCount() - 1) {
				writer.write('\t');
			}
		}
		writer.write("\r\n");

		// Data Types
		for (int c = 0; c < tableModel.getColumnCount(); c++) {
			Class<?> cl = tableModel.getColumnClass(c);

			writer.write(typemapModel.getType(cl));
			if (c < tableModel.getColumnCount() - 1) {
				writer.write('\t');
			}
		}
		writer.write("\r\n");

		// Data
		for (int r = 0; r < tableModel.getRowCount(); r++) {
			for (int c = 0; c < tableModel.getColumnCount(); c++) {
				Object value = tableModel.getValueAt(r, c);
				// A null cell becomes an empty field; other values are written with toString and
				// no quoting.
				if (value != null) {
					writer.write(value.toString());
				}
				if (c < tableModel.getColumnCount() - 1) {
					writer.write('\t');
				}
			}
			writer.write("\r\n");
		}
		} finally {
			writer.close();
		}
	}

	/**
	 * Returns a compressed binary string.
	 * <pre><code>
	 * byte[] b = ...
	 * String s = TableHelper.printBase64CompressedBinary(b);
	 * byte[] c = TableHelper.parseBase64CompressedBinary(s);
	 * assert Arrays.equals(b, c);
	 * </code></pre>
	 * @param input an arbitrary array of bytes
	 * @return a String containing the binary representation of the given bytes. This String can then be parsed back to a byte array using {@link #parseBase64CompressedBinary(String) this method}.
	 */
	public static String printBase64CompressedBinary(byte[] input) {
		// Deflates at best compression first, then Base64-encodes the result so it can travel as
		// text.
		byte[] output = deflateByteArray(input);
		return DatatypeConverter.printBase64Binary(output);
	}

	/**
	 * Parses a string that presumably contains a compressed bytes in binary encoding.
	 * @param input a string that contains the binary format of an arbitrary number of bytes
	 * @return a byte array corresponding to the given binary representation
	 */
	public static byte[] parseBase64CompressedBinary(String input) throws DataFormatException {
		// Base64 decoding comes first, then the zlib data is inflated, the reverse of
		// printBase64CompressedBinary.
		byte[] output = DatatypeConverter.parseBase64Binary(input);
		return inflateByteArray(output);
	}


	public static byte[] deflateByteArray(byte[] input) {
	    Deflater compressor = new Deflater();
	    compressor.setLevel(Deflater.BEST_COMPRESSION);
	    
	    // finish must be called before the loop, because finished only becomes true once the
	    // deflater knows the input has ended.
	    compressor.setInput(input);
	    compressor.finish();
	    
	    // Compress the data
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
	    byte[] buf = new byte[1024];
	    // Drains the compressed bytes 1024 at a time until the whole zlib stream, trailer
	    // included, has been emitted.
	    while (!compressor.finished()) {
	        int count = compressor.deflate(buf);
	        bos.write(buf, 0, count);
	    }
	    try {
	        bos.close();
	    } catch (IOException ignored) {}
	    
	    // Get the compressed data
	    byte[] compressedData = bos.toByteArray();
	    return compressedData;
	}
	
	public static byte[] inflateByteArray(byte[] input) throws DataFormatException {
	    Inflater decompressor = new Inflater();
	    decompressor.setInput(input);
	    
	    // Decompress the bytes
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
	    byte[] buf = new byte[1024];
	    while (!decompressor.finished()) {
	        int count = decompressor.inflate(buf);
	        // Without this check a truncated stream would loop forever, since inflate would keep
	        // returning zero; a stream asking for a preset dictionary fails too, because none is
	        // supplied.
	        if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
	            throw new DataFormatException("Incomplete compressed data");
	        }
	        bos.write(buf, 0, count);
	    }
	    try {
	        bos.close();
	    } catch (IOException ignored) {}
	    
	    // Get the decompressed data
	    byte[] decompressedData = bos.toByteArray();
	    return decompressedData;
	}

	/**
	 * Converts a MySQL geometry value (WKB preceded by 4 SRID bytes) to WKT.
	 * A positive SRID is prepended as "SRID=...;".
	 * @param value the geometry encoded as a byte[] with 4 extra bytes
	 * @return the geometry encoded in WKT, or null if the value is null or too short
	 * @throws ParseException if the WKB cannot be parsed
	 */
	public static String convertMySQLWKBtoWKT(byte[] value) throws ParseException {
		// Four bytes or fewer cannot hold an SRID plus any WKB, so such values and null give null.
		if (value != null && value.length > 4) {
			// MySQL uses WKB with 4 bytes at the beginning
			WKBReader reader = new WKBReader();
			byte[] sridBytes = new byte[4];
			System.arraycopy(value, 0, sridBytes, 0, 4);
			// Byte 4 is the WKB byte-order flag, where 0 means big-endian, and the SRID is read in
			// the same order; convertGeometryToMySQLWKB writes flag 1 and a little-endian SRID.
			boolean bigEndian = value[4] == 0;
			int srid = 0;
			if (bigEndian) {
				for (int i = 0; i < sridBytes.length; i++) {
					// Masking with 0xff treats each byte as unsigned. For example, bytes 01 02 00
					// 00 read big-endian give 0x01020000, which is 16908288.
					srid = (srid << 8) + (sridBytes[i] & 0xff);
				}
			} else {
				for (int i = 0; i < sridBytes.length; i++) {
					// The same bytes 01 02 00 00 read little-endian give 1 + (2 << 8) = 513.
					srid += (sridBytes[i] & 0xff) << (8 * i);
				}
			}
			byte[] wkb = new byte[value.length - 4];
			System.arraycopy(value, 4, wkb, 0, wkb.length);

			Geometry g = reader.read(wkb);
			g.setSRID(srid);
			WKTWriter writer = new WKTWriter();
			// An SRID of 513 gives text such as "SRID=513;POINT (1 2)"; an SRID of 0 or less adds
			// no prefix.
			return (g.getSRID() > 0 ? "SRID=" + g.getSRID() + ";" : "") + writer.write(g);
		}
		return null;
	}

	/**
	 * The SRID written is whatever the parsed geometry carries from the reader's geometry factory.
	 */
	public static byte[] convertWKTtoMySQLWKB(String value) throws ParseException {
		WKTReader reader = new WKTReader();
		Geometry geometry = reader.read(value);
		return convertGeometryToMySQLWKB(geometry);
	}

	/**
	 * Converts a geometry to the MySQL geometry format: little-endian WKB
	 * preceded by 4 bytes holding the SRID.
	 * @param geometry the geometry to convert
	 * @return the geometry encoded as WKB with 4 extra SRID bytes
	 */
	private static byte[] convertGeometryToMySQLWKB(Geometry geometry) {
		// little-endian byte order
		int byteOrder = 2;
		// The 2 passed first is the output dimension, so any Z values are dropped from the WKB.
		WKBWriter writer = new WKBWriter(2, byteOrder);
		byte[] wkb = writer.write(geometry);
		// MySQL uses WKB with 4 bytes at the beginning
		// The first 4 bytes are used to encode the SRID as follows,
		// with the least significant: srid =  b0 + ( b1 << 8 ) + ( b2 << 16 ) + ( b3 << 24)
		byte[] mysqlWKB = new byte[wkb.length + 4];

		int srid = geometry.getSRID();
		// Stores the SRID low byte first: an SRID of 513 becomes bytes 01 02 00 00 ahead of the
		// WKB.
		mysqlWKB[3] = (byte)(srid >> 24);
		mysqlWKB[2] = (byte)(srid >> 16);
		mysqlWKB[1] = (byte)(srid >> 8);
		mysqlWKB[0] = (byte)srid;

		System.arraycopy(wkb, 0, mysqlWKB, 4, wkb.length);
		return mysqlWKB;
	}

	private static byte[] convertGeometryToWKB(Geometry geometry) {
		// The default writer gives plain 2D big-endian WKB with no SRID prefix, unlike the MySQL
		// form.
		WKBWriter writer = new WKBWriter();
		byte[] wkb = writer.write(geometry);
		return wkb;
	}

	/**
	 * Streams a table model as delimited text through a caller-supplied BufferedWriter. The caller
	 * owns that writer and must call close or flush. The row, column and line counters are updated
	 * as writing proceeds, so after write returns they show where it stopped, even when an
	 * exception was swallowed.
	 */
	public static class GenericDataWriter {
		private final BufferedWriter writer;
		private final String delim;
		private final boolean hasColumnHeader;
		private final boolean hasClassHeader;
		private final String missing;
		/**
		 * All three start at -1, meaning nothing has been written yet. lineNumber counts header
		 * lines as well as data lines, from 0.
		 */
		private int row, column, lineNumber;
		private SimpleDateFormat dateFormat;

		public GenericDataWriter(BufferedWriter writer, String delim, boolean hasColumnHeader, boolean hasClassHeader) {
			// Defaults are "NaN" for missing values and a date-only pattern.
			this(writer, delim, hasColumnHeader, hasClassHeader, "NaN", "yyyy-MM-dd");
		}

		public GenericDataWriter(BufferedWriter writer, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing) {
			this.writer = writer;
			this.delim = delim;
			this.hasColumnHeader = hasColumnHeader;
			this.hasClassHeader = hasClassHeader;
			row = -1;
			column = -1;
			lineNumber = -1;
			this.missing = missing;
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		}

		public GenericDataWriter(BufferedWriter writer, String delim, boolean hasColumnHeader, boolean hasClassHeader, String missing, String dateFormatPattern) {
			this.writer = writer;
			this.delim = delim;
			this.hasColumnHeader = hasColumnHeader;
			this.hasClassHeader = hasClassHeader;
			row = -1;
			column = -1;
			lineNumber = -1;
			this.missing = missing;
			dateFormat = new SimpleDateFormat(dateFormatPattern);
		}

		/**
		 * Writes the optional name line, then the optional class line, then one line per row. Each
		 * line has the delimiter between cells only. Any exception stops the output, is printed
		 * and is not rethrown.
		 */
		public void write(TableModel dataModel) {
			try {
				if (hasColumnHeader) {
					lineNumber++;
					column = 0;
					while (column < dataModel.getColumnCount()) {
						writeColumnName(dataModel.getColumnName(column));
						if (column + 1 < dataModel.getColumnCount()) {
							nextColumn();
						}
						column++;
					}
					nextRow();
				}
				if (hasClassHeader) {
					lineNumber++;
					column = 0;
					while (column < dataModel.getColumnCount()) {
						writeClass(dataModel.getColumnClass(column));
						if (column + 1 < dataModel.getColumnCount()) {
							nextColumn();
						}
						column++;
					}
					nextRow();
				}
				// After a complete run, row equals the row count and column equals the column
				// count.
				row = 0;
				while (row < dataModel.getRowCount()) {
					lineNumber++;
					column = 0;
					while (column < dataModel.getColumnCount()) {
						// A null cell is written as the missing token, so a reader can tell it
						// apart from an empty string, which is written as "".
						if (dataModel.getValueAt(row, column) != null) {
							writeValue(dataModel.getValueAt(row, column), dataModel.getColumnClass(column));
						} else {
							writeNotAvailable();
						}
						if (column + 1 < dataModel.getColumnCount()) {
							nextColumn();
						}
						column++;
					}
					nextRow();
					row++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void writeColumnName(Object columnName) {
			try {
				if (columnName != null) {
					writer.write(columnName.toString());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void writeClass(Class cl) {
			String className;
			if (cl == null) {
				className = Object.class.getName();
			} else {
				className = cl.getName();
			}

			// Strips only the java.lang prefix and special-cases URL: java.lang.Integer becomes
			// Integer, while java.util.Date keeps its full name. A null class is written as
			// Object.
			if (className.startsWith("java.lang.")) {
				className = className.substring("java.lang.".length());
			} else if (className.equals("java.net.URL")) {
				className = "URL";
			}
			try {
				writer.write(className);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void writeValue(Object value, Class cl) {
			if (value == null) {
				writeNotAvailable();
			} else {
				try {
					if (value instanceof String) {
						String string = ((String)value);
						// Text Qualifier: "
						writer.write("\"" + string.replaceAll("\"","\"\"") + "\"");
					} else	if (value instanceof Date) {
						// java.sql dates and timestamps are Date subclasses and take this branch
						// too, so with the default pattern their time part is not written.
						writer.write(dateFormat.format(value));
					} else	if (value instanceof Geometry) {
						WKTWriter wkt = new WKTWriter();
						String string = wkt.write((Geometry)value);
						// WKT holds spaces and commas, so it is quoted like a string; it has no
						// quotes of its own to double.
						writer.write("\"" + string + "\"");
					} else {
						writer.write(value.toString());
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		public void writeNotAvailable() {
			try {
				writer.write(missing);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void nextRow() {
			try {
				// newLine writes the platform line separator, unlike the fixed CRLF of
				// writeTabDelimited.
				writer.newLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void nextColumn() {
			try {
				writer.write(delim);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void close() {
			try {
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public int getLineNumber() {
			return lineNumber;
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}
	}


	public static void saveCustom(TableModel dataModel, BufferedWriter writer, String delim, boolean hasColumnHeader,
			boolean hasClassHeader, String missing) {
		// The five-argument constructor always uses the yyyy-MM-dd date pattern.
		GenericDataWriter dataWriter = new GenericDataWriter(writer, delim, hasColumnHeader, hasClassHeader, missing);
		dataWriter.write(dataModel);
		try {
			// The writer is flushed but not closed, so the caller can keep writing to it and must
			// close it.
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints three blocks of right-aligned, 20-character cells: column names, simple class names,
	 * then every row.
	 */
	public static void print(TableModel tableModel) throws SQLException {
		// print header row
		int cols = tableModel.getColumnCount();
		for (int i=0; i < cols; i++){
			Object o = tableModel.getColumnName(i);
			String s = (o != null) ? o.toString() : "n.a.";
			// Abbreviating to 19 keeps at least one space between columns. A 25-character name
			// becomes its first 16 characters plus "...".
			System.out.printf("%20s", StringUtils.abbreviate(s, 19));
		}
		System.out.println();

		for (int i=0; i < cols; i++){
			Object o = tableModel.getColumnClass(i).getSimpleName();
			String s = (o != null) ? o.toString() : "n.a.";
			System.out.printf("%20s", StringUtils.abbreviate(s, 19));
		}
		System.out.println();

		for (int row = 0; row < tableModel.getRowCount(); row++) {
			for (int i=0; i < cols; i++){
				Object o = tableModel.getValueAt(row, i);
				// Null cells print as "n.a.".
				String s = (o != null) ? o.toString() : "n.a.";
				System.out.printf("%20s", StringUtils.abbreviate(s, 19));
			}
			System.out.println();
		}
	}
}
