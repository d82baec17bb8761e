/*
 * Reads and writes matrices as tab-separated text, CSV or binary through chains of overloads, each
 * of which wraps its input one step further and delegates. A read ends at a format-specific
 * DataReader handed to load, which builds a SimpleMatrixModel and closes the reader in every case;
 * a write ends at a DataWriter followed by a flush. The file and resource overloads log IO
 * failures and return null or nothing instead of throwing. The one exception is loadTxt(URL),
 * which throws a RuntimeException.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.reader.BinaryDataReader;
import com.daltevex.data.reader.CsvDataReader;
import com.daltevex.data.reader.DataReader;
import com.daltevex.data.reader.TabDataReader;
import com.daltevex.data.writer.BinaryDataWriter;
import com.daltevex.data.writer.CsvDataWriter;
import com.daltevex.data.writer.DataWriter;
import com.daltevex.data.writer.TabDataWriter;
import com.daltevex.util.logging.Logging;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

/**
 * Helper to load and save matrix models in tab-separated, CSV and binary formats.
 */
public class MatrixHelper {
	public MatrixHelper() {}

	/**
	 * The instance method always saves in the tab-separated format.
	 */
	public void save(MatrixModel matrixModel, String filename) {
		saveTxt(matrixModel, filename);
	}

	public static MatrixModel loadTxt(String filename) {
		return loadTxt(new File(filename));
	}

	public static MatrixModel loadTxt(File file) {
		try {
			// A file that cannot be opened makes the FileReader constructor throw; the exception
			// is logged and the result is null.
			return loadTxt(new FileReader(file));
		} catch (IOException e) {
			Logging.getInstance().process(e);

			return null;
		}
	}

	public static MatrixModel loadTxt(URL url) {
		try {
			// The stream is closed here only when reading returns normally; an IOException becomes
			// a RuntimeException that carries only the URL.
			InputStream                input       = url.openStream();
			com.daltevex.data.matrix.MatrixModel matrixModel = loadTxt(new InputStreamReader(input));

			input.close();

			return matrixModel;
		} catch (IOException e) {
			throw new RuntimeException("Cannot read URL " + url);
		}
	}

	public static MatrixModel loadTxt(Class context, String filename) {
		try {
			// getResourceAsStream returns null when the resource cannot be found; the
			// NullPointerException that follows is caught by the broad catch below and logged, and
			// null is returned.
			InputStream                input       = context.getResourceAsStream(filename);
			com.daltevex.data.matrix.MatrixModel matrixModel = loadTxt(new InputStreamReader(input));

			input.close();

			return matrixModel;
		} catch (Exception e) {
			Logging.getInstance().process(e);

			return null;
		}
	}

	public static MatrixModel loadTxt(Reader reader) {
		BufferedReader bufferedReader = new BufferedReader(reader);

		return loadTxt(bufferedReader);
	}

	public static MatrixModel loadTxt(BufferedReader reader) {
		// The parser is the only difference between this path and loadCsv(BufferedReader):
		// TabDataReader here, CsvDataReader there.
		TabDataReader dataReader = new TabDataReader(reader);

		return load(dataReader);
	}

	public static MatrixModel loadCsv(String filename) {
		return loadCsv(new File(filename));
	}

	public static MatrixModel loadCsv(File file) {
		try {
			return loadCsv(new FileReader(file));
		} catch (IOException e) {
			Logging.getInstance().process(e);

			return null;
		}
	}

	public static MatrixModel loadCsv(Reader reader) {
		BufferedReader bufferedReader = new BufferedReader(reader);

		return loadCsv(bufferedReader);
	}

	public static MatrixModel loadCsv(BufferedReader reader) {
		CsvDataReader dataReader = new CsvDataReader(reader);

		return load(dataReader);
	}

	public static MatrixModel loadBinary(Class context, String filename) {
		try {
			// As in loadTxt(Class, String), a resource that cannot be found ends in a logged
			// exception and a null result.
			InputStream                input       = context.getResourceAsStream(filename);
			com.daltevex.data.matrix.MatrixModel matrixModel = loadBinary(input);

			input.close();

			return matrixModel;
		} catch (Exception e) {
			Logging.getInstance().process(e);

			return null;
		}
	}

	public static MatrixModel loadBinary(String filename) {
		return loadBinary(new File(filename));
	}

	public static MatrixModel loadBinary(File file) {
		try {
			return loadBinary(new BufferedInputStream(new FileInputStream(file)));
		} catch (IOException e) {
			Logging.getInstance().process(e);

			return null;
		}
	}

	public static MatrixModel loadBinary(InputStream stream) {
		return loadBinary(new DataInputStream(stream));
	}

	public static MatrixModel loadBinary(DataInputStream stream) {
		BinaryDataReader dataReader = new BinaryDataReader(stream);

		return load(dataReader);
	}

	public static MatrixModel load(DataReader reader) {
		// The model reads all its data in its constructor, so the reader can only be closed after
		// that returns or throws.
		try {
			return new SimpleMatrixModel(reader);
		} finally {
			reader.close();
		}
	}

	public static void saveTxt(MatrixModel matrixModel, String filename) {
		saveTxt(matrixModel, new File(filename));
	}

	public static void saveTxt(MatrixModel matrixModel, File file) {
		try {
			FileWriter writer = new FileWriter(file);

			// close is reached only when saveTxt returns. The BufferedWriter made around this
			// writer is not closed, so the flush inside saveTxt is what moves its text into the
			// file first.
			saveTxt(matrixModel, writer);
			writer.close();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveTxt(MatrixModel matrixModel, Writer writer) {
		saveTxt(matrixModel, new BufferedWriter(writer));
	}

	public static void saveTxt(MatrixModel matrixModel, BufferedWriter writer) {
		DataWriter dataWriter = new TabDataWriter(writer);

		// The flush is needed because callers close only the writer underneath; without it, text
		// still in the buffer would not reach the file. A failed flush is logged, not thrown.
		dataWriter.write(matrixModel);

		try {
			writer.flush();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveCsv(MatrixModel matrixModel, String filename) {
		saveCsv(matrixModel, new File(filename));
	}

	public static void saveCsv(MatrixModel matrixModel, File file) {
		try {
			FileWriter writer = new FileWriter(file);

			saveCsv(matrixModel, writer);
			// The same order applies as in saveTxt: the flush in saveCsv(MatrixModel,
			// BufferedWriter) must run before this close.
			writer.close();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveCsv(MatrixModel matrixModel, Writer writer) {
		saveCsv(matrixModel, new BufferedWriter(writer));
	}

	public static void saveCsv(MatrixModel matrixModel, BufferedWriter writer) {
		DataWriter dataWriter = new CsvDataWriter(writer);

		dataWriter.write(matrixModel);

		try {
			writer.flush();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveBinary(MatrixModel matrixModel, String filename) {
		saveBinary(matrixModel, new File(filename));
	}

	public static void saveBinary(MatrixModel matrixModel, File file) {
		try {
			FileOutputStream output = new FileOutputStream(file);

			saveBinary(matrixModel, new BufferedOutputStream(output));
			// Closing only the FileOutputStream works because saveBinary(MatrixModel,
			// DataOutputStream) has already flushed through the DataOutputStream and the
			// BufferedOutputStream.
			output.close();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}

	public static void saveBinary(MatrixModel matrixModel, OutputStream stream) {
		saveBinary(matrixModel, new DataOutputStream(stream));
	}

	public static void saveBinary(MatrixModel matrixModel, DataOutputStream stream) {
		DataWriter dataWriter = new BinaryDataWriter(stream);

		dataWriter.write(matrixModel);

		try {
			// DataOutputStream.flush passes down through each wrapped stream, so this empties the
			// buffer before the caller closes the file.
			stream.flush();
		} catch (IOException e) {
			Logging.getInstance().process(e);
		}
	}
}
