/*
 * Reads a table from a DataInputStream laid out as a magic int, the row and column counts, one UTF
 * label per column, one UTF type name per column, and then each row's values in column order. The
 * constructor consumes the whole header and resolves each type name to a class and its String
 * constructor. Callers then loop on hasMoreRow/nextRow and hasMoreColumn/nextColumn, which share
 * the row and column cursors and the stream position. A header that cannot be read is logged and
 * leaves the reader with zero columns.
 */
package com.daltevex.data.reader;

import com.daltevex.util.logging.Logging;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

public class BinaryDataReader implements DataReader {

    private String[] labels;
    private Class[] classes;
    private Constructor[] constructors;
    private int rowCount, columnCount;

    /**
     * Cursors of the last row and column returned; -1 means none yet, so the first nextRow makes
     * row 0 and the first nextColumn after it makes column 0.
     */
    private int row, column;

    private final DataInputStream stream;
    private static final int MAGIC = 299792;
    // What BinaryDataWriter.writeNotAvailable writes for a missing value; false stays a value.
    private static final List NOT_AVAILABLE = Arrays.asList(Byte.MAX_VALUE, (char) 0, Double.NaN, Float.NaN, Integer.MAX_VALUE, Long.MAX_VALUE, Short.MAX_VALUE);

    public BinaryDataReader(DataInputStream stream) {
        this.stream = stream;

        try {
            // Magic
            if (stream.readInt() != MAGIC) {
                throw new IOException("Stream is not in binary data format");
            }

            // The header fixes both counts, and hasMoreRow relies on rowCount alone rather than
            // probing the stream.
            rowCount = stream.readInt();
            columnCount = stream.readInt();

            labels = new String[getColumnCount()];
            classes = new Class[getColumnCount()];
            constructors = new Constructor[getColumnCount()];

            for (int i = 0; i < getColumnCount(); i++) {
                labels[i] = stream.readUTF();
            }

            for (int i = 0; i < getColumnCount(); i++) {
                String c = stream.readUTF();

                if (c.equals("byte")) {
                    classes[i] = Byte.class;
                } else if (c.equals("char")) {
                    classes[i] = Character.class;
                } else if (c.equals("double")) {
                    classes[i] = Double.class;
                } else if (c.equals("float")) {
                    classes[i] = Float.class;
                } else if (c.equals("int")) {
                    classes[i] = Integer.class;
                } else if (c.equals("long")) {
                    classes[i] = Long.class;
                } else if (c.equals("short")) {
                    classes[i] = Short.class;
                } else if (c.equals("boolean")) {
                    classes[i] = Boolean.class;
                } else {
                    try {
                        Class cl;                          // falls back to java.lang
                        try {
                            cl = Class.forName(c);
                        } catch (ClassNotFoundException e) {
                            cl = Class.forName("java.lang." + c);
                        }

                        classes[i] = cl;
                    } catch (ClassNotFoundException e) {
                        Logging.getInstance().process(e);
                        throw new IOException("Unknown column class: " + c);
                    }
                }

                // get Constructor
                try {
                    Class[] arg = {String.class};
                    // Looked up for every column, though nextColumn only uses it for classes read
                    // as UTF strings. Character has no public String constructor, so a char column
                    // logs NoSuchMethodException here and keeps a null slot, which is never used.
                    constructors[i] = classes[i].getConstructor(arg);
                } catch (NoSuchMethodException e) {
                    Logging.getInstance().process(e);
                }
            }
        } catch (IOException e) {
            // Any header failure, including a wrong magic number, is logged and leaves zero
            // columns instead of the constructor throwing.
            Logging.getInstance().process(e);
            columnCount = 0;
            labels = new String[0];
            classes = new Class[0];
        }

        row = -1;
        column = -1;
    }


    public Object getColumnName(int i) {
        return labels[i];
    }


    public Class getClass(int i) {
        return classes[i];
    }


    public int getColumnCount() {
        return columnCount;
    }


    public int getRowCount() {
        return rowCount;
    }


    public void nextRow() {
        row++;
        column = -1;
    }


    public Object nextColumn() {
        column++;
        Object value = null;

        try {
            // Fixed-width values are read with the DataInput encoding of each wrapper type, for
            // example 4 bytes for an int and 8 for a double, so the column order must match the
            // order in which the row was written.
            if (classes[column] == Byte.class) {
                value = new Byte(stream.readByte());
            } else if (classes[column] == Character.class) {
                value = new Character(stream.readChar());
            } else if (classes[column] == Double.class) {
                value = new Double(stream.readDouble());
            } else if (classes[column] == Float.class) {
                value = new Float(stream.readFloat());
            } else if (classes[column] == Integer.class) {
                value = new Integer(stream.readInt());
            } else if (classes[column] == Long.class) {
                value = new Long(stream.readLong());
            } else if (classes[column] == Short.class) {
                value = new Short(stream.readShort());
            } else if (classes[column] == Boolean.class) {
                value = new Boolean(stream.readBoolean());
            } else {
                // Every other class is stored as a readUTF string and rebuilt through that class's
                // String constructor.
                String token = stream.readUTF();

                final Object[] initargs = new Object[1];
                initargs[0] = token;

                // Missing-value markers become null before any constructor is invoked.
                if ((token == null) || token.equals("") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") || token.equals("NaN") || token.equals("---")) {
                    value = null;
                } else {
                    try {
                        value = constructors[column].newInstance(initargs);
                        if (value == null) {
                            System.err.println("Instantiation failed for " + token + " as " + constructors[column]);
                            throw new NoSuchFieldException("Instantiation failed for " + token + ",constructor=" + constructors[column]);
                        }
                    } catch (Exception e) {
                        // Construction failures, including a null constructor slot, are logged and
                        // the value stays null. The stream has already moved past the string, so
                        // the next column still lines up.
                        Logging.getInstance().process(e);
                        System.err.println("Instantiation failed for " + token + " as " + constructors[column]);
                    }
                }
            }
        } catch (IOException e) {
            Logging.getInstance().process(e);
            // Unlike header errors, a failed value read, such as reaching the end of the stream,
            // stops with an unchecked exception that names the cursor position.
            throw new RuntimeException("Reading column " + column + " of row " + row + " failed", e);
        }
        // contains uses equals, which matches on type as well as value: a Byte column holding 127
        // becomes null, while an Integer column holding 127 stays. Double.equals treats NaN as
        // equal to NaN, so NaN also becomes null.
        if (NOT_AVAILABLE.contains(value)) {
            value = null;
        }

        return value;
    }


    public boolean hasMoreRow() {
        // With rowCount 3, rows 0, 1 and 2 are available; once nextRow has reached row 2, this
        // returns false.
        if (row < getRowCount() - 1) {
            return true;
        } else {
            return false;
        }
    }


    public boolean hasMoreColumn() {
        if (column < getColumnCount() - 1) {
            return true;
        } else {
            return false;
        }
    }


    public void close() {
        try {
            stream.close();
        } catch (IOException e) {
            Logging.getInstance().process(e);
        }
    }


    public int getRow() {
        return row;
    }


    public int getColumn() {
        return column;
    }


    public int getLineNumber() {
        return -1;
    }

    public boolean isHasClassHeader() {
        return true;
    }

}
