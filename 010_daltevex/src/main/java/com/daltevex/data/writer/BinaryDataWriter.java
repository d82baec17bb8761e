/*
 * Serialises a DataModel to a DataOutputStream in a fixed binary layout: the MAGIC int, the row
 * and column counts, each column name and class name as a UTF string, then the cells row by row
 * with no separators. Each cell takes the width its column class gives it, so the class header
 * decides where each cell ends. nextRow and nextColumn write nothing. An IOException in a name,
 * class or value is logged and writing goes on. Any other failure, including one in the count
 * header, ends write after logging.
 */
package com.daltevex.data.writer;

import com.daltevex.data.DataModel;
import com.daltevex.util.logging.Logging;

import java.io.DataOutputStream;
import java.io.IOException;

public class BinaryDataWriter implements DataWriter {

  private final DataOutputStream stream;
  /**
   * row and column stay -1 until write reaches them, and the getters expose them as progress.
   */
  private int row;
  private int column;
  /**
   * Counts one line for the count prefix, one per header and one per row, so a 2-row model ends at
   * 1 + 2 + 2 = 5.
   */
  private int lineNumber;

  public BinaryDataWriter(DataOutputStream stream) {
    this.stream = stream;
    row = -1;
    column = -1;
    lineNumber = 0;
  }

  public void write(DataModel dataModel) {
    try {
      lineNumber++;
      stream.writeInt(MAGIC);
      nextColumn();

      // The three header ints take 4 bytes each, so the column names start at byte 12.
      stream.writeInt(dataModel.getRowCount());
      nextColumn();

      stream.writeInt(dataModel.getColumnCount());

      // Column Header
      lineNumber++;
      column = 0;
      while (column < dataModel.getColumnCount()) {
        // A null column name throws NullPointerException, which writeColumnName does not catch, so
        // write logs it and stops.
        writeColumnName(dataModel.getColumnName(column));

        if (column + 1 < dataModel.getColumnCount()) {
          nextColumn();
        }
        column++;
      }
      nextRow();

      // Class Header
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

      // Contents
      row = 0;
      while (row < dataModel.getRowCount()) {
        lineNumber++;
        column = 0;

        while (column < dataModel.getColumnCount()) {
          if (dataModel.isAvailable(row, column)) {
            // Each value must be an instance of its column class. A null is written as a missing
            // value. A mismatched value in a wrapper column throws an exception that is not
            // IOException, and that stops the whole write.
            writeValue(dataModel.getObject(row, column), dataModel.getClass(column));
          } else {
            writeNotAvailable(dataModel.getClass(column));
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
      // writeUTF adds a 2-byte length prefix. A name over 65535 encoded bytes throws
      // UTFDataFormatException, which is logged and skipped.
      stream.writeUTF(columnName.toString());
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public void writeClass(Class cl) {
    try {
      // Wrapper classes are written as primitive keywords, so Integer.class gives "int". Other
      // classes lose only a "java.lang." prefix: String gives "String", and java.util.Date keeps
      // its full name. A null class throws NullPointerException at getName, which this catch does
      // not handle.
      if (cl == Byte.class) {
        stream.writeUTF("byte");
      } else if (cl == Character.class) {
        stream.writeUTF("char");
      } else if (cl == Double.class) {
        stream.writeUTF("double");
      } else if (cl == Float.class) {
        stream.writeUTF("float");
      } else if (cl == Integer.class) {
        stream.writeUTF("int");
      } else if (cl == Long.class) {
        stream.writeUTF("long");
      } else if (cl == Short.class) {
        stream.writeUTF("short");
      } else if (cl == Boolean.class) {
        stream.writeUTF("boolean");
      } else {
        String className = cl.getName();
        if (className.startsWith("java.lang.")) {
          className = className.substring("java.lang.".length());
        }
        stream.writeUTF(className);
      }
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }

  }

  public void writeValue(Object value, Class cl) {
    try {
      if (value == null) {
        writeNotAvailable(cl);
      } else if (cl == Byte.class) {
        stream.writeByte(((Byte) value).byteValue());
      } else if (cl == Character.class) {
        stream.writeChar(((Character) value).charValue());
      } else if (cl == Double.class) {
        stream.writeDouble(((Double) value).doubleValue());
      } else if (cl == Float.class) {
        stream.writeFloat(((Float) value).floatValue());
      } else if (cl == Integer.class) {
        stream.writeInt(((Integer) value).intValue());
      } else if (cl == Long.class) {
        stream.writeLong(((Long) value).longValue());
      } else if (cl == Short.class) {
        stream.writeShort(((Short) value).shortValue());
      } else if (cl == Boolean.class) {
        stream.writeBoolean(((Boolean) value).booleanValue());
      } else {
        if (value == null) {
          writeNotAvailable(cl);
        } else {
          stream.writeUTF(value.toString());
        }
      }
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public void writeNotAvailable(Class cl) {
    try {
      // Each missing marker has the same width as a real value of its class, and a stored false or
      // Integer.MAX_VALUE is written with the same bytes as a missing one.
      if (cl == Byte.class) {
        stream.writeByte(Byte.MAX_VALUE);
      } else if (cl == Character.class) {
        stream.writeChar((char) 0);
      } else if (cl == Double.class) {
        stream.writeDouble(Double.NaN);
      } else if (cl == Float.class) {
        stream.writeFloat(Float.NaN);
      } else if (cl == Integer.class) {
        stream.writeInt(Integer.MAX_VALUE);
      } else if (cl == Long.class) {
        stream.writeLong(Long.MAX_VALUE);
      } else if (cl == Short.class) {
        stream.writeShort(Short.MAX_VALUE);
      } else if (cl == Boolean.class) {
        stream.writeBoolean(Boolean.FALSE.booleanValue());
      } else {
        stream.writeUTF("n.a.");
      }
    } catch (IOException e) {
      Logging.getInstance().process(e);
    }
  }

  public void nextRow() {
  }

  public void nextColumn() {
  }

  /**
   * write never closes the stream, so the caller closes it here after the last write. A failure on
   * close is only logged.
   */
  public void close() {
    try {
      stream.close();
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

  /**
   * Written as the first 4 bytes of every stream.
   */
  private static final int MAGIC = 299792;
}
