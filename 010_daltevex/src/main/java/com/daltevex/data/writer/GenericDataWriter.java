/*
 * Writes a DataModel as delimited text: an optional line of column names, an optional line of
 * class names, then one line per row. delim goes between cells and newLine ends each line. Null
 * values and unavailable cells both become the missing string, which is "NaN" unless given. Each
 * helper logs its own IOException and lets writing go on, while any other exception ends write
 * after logging.
 */
package com.daltevex.data.writer;

import com.daltevex.data.DataModel;
import com.daltevex.util.logging.Logging;

import java.io.BufferedWriter;
import java.io.IOException;

public class GenericDataWriter implements DataWriter {

  private final BufferedWriter writer;
  private final String delim;
  private final boolean hasColumnHeader;
  private final boolean hasClassHeader;
  private final String missing;

  private int row;
  private int column;
  private int lineNumber;

  public GenericDataWriter(BufferedWriter writer, String delim, boolean hasColumnHeader,
                           boolean hasClassHeader) {
    this(writer, delim, hasColumnHeader, hasClassHeader, "NaN");
  }

  public GenericDataWriter(BufferedWriter writer, String delim, boolean hasColumnHeader,
                           boolean hasClassHeader, String missing) {
    this.writer = writer;
    this.delim = delim;
    this.hasColumnHeader = hasColumnHeader;
    this.hasClassHeader = hasClassHeader;

    row = -1;
    column = -1;
    // Starts at -1 so the first line written is number 0. With both headers and 3 rows, write ends
    // with lineNumber 4.
    lineNumber = -1;

    this.missing = missing;
  }


  public void write(DataModel dataModel) {
    try {
      if (hasColumnHeader) {
        lineNumber++;
        column = 0;
        while (column < dataModel.getColumnCount()) {
          writeColumnName(dataModel.getColumnName(column));

          // The delimiter goes only between cells, so columns a, b and c with a tab give a, tab,
          // b, tab, c with no trailing tab.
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
          writeClass(dataModel.getClass(column));

          if (column + 1 < dataModel.getColumnCount()) {
            nextColumn();
          }
          column++;
        }
        nextRow();
      }

      row = 0;
      while (row < dataModel.getRowCount()) {
        lineNumber++;
        column = 0;
        while (column < dataModel.getColumnCount()) {
          if (dataModel.isAvailable(row, column)) {
            writeValue(dataModel.getObject(row, column), dataModel.getClass(column));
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
      Logging.getInstance().process(e);
    }
  }

  public void writeColumnName(Object columnName) {
    try {
      // A null name writes nothing and leaves an empty field between the delimiters.
      if (columnName != null) {
        writer.write(columnName.toString());
      }
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public void writeClass(Class cl) {
    String className;
    // A null class is written as "Object". The "java.lang." prefix is stripped, so Integer gives
    // "Integer" while java.util.Date keeps its full name.
    if (cl == null) {
      className = Object.class.getName();
    } else {
      className = cl.getName();
    }
    if (className.startsWith("java.lang.")) {
      className = className.substring("java.lang.".length());
    }
    try {
      writer.write(className);
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }

  }

  /**
   * Writes toString with no quoting or escaping and ignores cl, so a value that contains delim or
   * a line break goes into the line as it is.
   */
  public void writeValue(Object value, Class cl) {
    if (value == null) {
      writeNotAvailable();
    } else {
      try {
        writer.write(value.toString());
      } catch (IOException e) {
        Logging.getInstance().process(e);
      }
    }
  }

  public void writeNotAvailable() {
    try {
      writer.write(missing);
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  /**
   * newLine writes the platform line separator.
   */
  public void nextRow() {
    try {
      writer.newLine();
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public void nextColumn() {
    try {
      writer.write(delim);
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public void close() {
    try {
      writer.close();
    } catch (IOException e) {
      Logging.getInstance().process(e);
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
