/*
 * Holds a table of cells in a row-major Object[][] together with a name and a declared class for
 * each column, filled once by one of four constructors: copying another DataModel, parsing a
 * tab-separated text stream that starts with a name line and a class line, or pulling rows from a
 * DataReader or a TableReader. A null cell means the value is missing, and isAvailable is only a
 * null test on the grid. The DataReader and TableReader constructors make equal values in
 * consecutive rows of a column share one object, and readExternal does the same when rebuilding.
 * writeExternal and readExternal stream the table column by column, with availability flags
 * written first so that only present values are stored.
 */
package com.daltevex.data;

import com.daltevex.data.reader.DataReader;
import com.daltevex.data.text.TableReader;
import com.daltevex.util.tokenizer.CharTokenizerModel;
import com.daltevex.util.tokenizer.TokenizerModel;

import java.io.Externalizable;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A two-dimensional data model.
 */
public final class SimpleDataModel extends AbstractDataModel implements Externalizable {

    final static long serialVersionUID = -3175316423606085277L;

    /**
     * Cell grid indexed [row][column], where a null entry marks a missing value and the outer
     * length is the row count. When a reader constructor does not know the row count in advance,
     * each stored row is the array it built for that row, sized to the column count.
     */
    private Object[][] objects;

    /**
     * Column names; the length of this array is what getColumnCount returns, so it must be set
     * before any method that loops over columns.
     */
    private Object[] columnNames;

    /**
     * Declared class of each column; writeExternal and readExternal both choose the binary
     * encoding for a column from this entry.
     */
    private Class[] classes;

    /**
     * Default constructor required for object deserialization.
     */
    public SimpleDataModel() {
    }

    /**
     * Class constructor.
     *
     * @param dataModel a data model
     */
    public SimpleDataModel(DataModel dataModel) {
        // Copies the source's shape and labels first, then allocates the grid as rows by columns
        // and fills it one column at a time.
        columnNames = new Object[dataModel.getColumnCount()];
        classes = new Class[dataModel.getColumnCount()];
        objects = new Object[dataModel.getRowCount()][dataModel.getColumnCount()];

        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            columnNames[column] = dataModel.getColumnName(column);
            classes[column] = dataModel.getClass(column);
            for (int row = 0; row < dataModel.getRowCount(); row++) {
                // Cells that the source reports as unavailable become null, the marker this class
                // uses for a missing value; the other cells store the objects that the source's
                // getObject returns.
                if (dataModel.isAvailable(row, column)) {
                    objects[row][column] = dataModel.getObject(row, column);
                } else {
                    objects[row][column] = null;
                }
            }
        }
    }

    /**
     * Class constructor.
     *
     * @param reader a reader
     */
    public SimpleDataModel(Reader reader) {
        // Expected layout: line one holds tab-separated column names, line two holds the class
        // name of each column, and every later line is one row of tab-separated values. Any
        // failure is kept in failure so that the reader can be closed before the failure is
        // rethrown.
        int dimCount = 0;
        String token = "";
        LineNumberReader lnr = new LineNumberReader(reader);
        Vector array = new Vector();
        Exception failure = null;
        try {
            // An input with fewer than two lines passes null to StringTokenizer, which throws; the
            // outer catch turns this into an IllegalArgumentException.
            StringTokenizer header1 = new StringTokenizer(lnr.readLine(), "\t");
            StringTokenizer header2 = new StringTokenizer(lnr.readLine(), "\t");
            // The column count comes from the class line, not the name line; if the name line has
            // fewer tokens, nextToken throws and the whole read fails.
            dimCount = header2.countTokens();
            columnNames = new Object[dimCount];
            classes = new Class[dimCount];
            Constructor[] constructors = new Constructor[dimCount];
            // Parameter list for the single-String constructor that every column class must offer;
            // each cell is built by calling it with the trimmed cell text.
            Class[] cl = new Class[]{String.class};
            
            for (int i = 0; i < dimCount; i++) {
                columnNames[i] = header1.nextToken();
                
                String c = header2.nextToken();
                // A simple name such as Double is not found as given, so it is retried with the
                // java.lang prefix and resolves to java.lang.Double; if the second lookup also
                // fails, its ClassNotFoundException goes to the outer catch and aborts the read.
                try {
                    classes[i] = Class.forName(c);
                } catch (ClassNotFoundException e) {
                    classes[i] = Class.forName("java.lang." + c);
                }
                if (classes[i] == null) {
                    throw new ClassNotFoundException(c);
                }
                // getConstructor throws NoSuchMethodException when the class has no public String
                // constructor, which also aborts the read.
                constructors[i] = classes[i].getConstructor(cl);
                
                if (constructors[i] == null) {
                    throw new ClassNotFoundException(cl.toString());
                }
            }
            // Reads data lines until the end of input; each line becomes a Vector of exactly
            // dimCount entries.
            while (true) {
                String s = lnr.readLine();
                if (s == null) {
                    break;
                }
                Vector vector = new Vector(dimCount);
                // Tokens are split on the tab character. When a line runs out of tokens the
                // remaining cells are filled with null, and tokens beyond dimCount are never read.
                TokenizerModel st = new CharTokenizerModel(s, '\t');
                for (int i = 0; i < dimCount; i++) {
                    if (st.hasMoreTokens()) {
                        token = st.nextToken().trim();
                    } else {
                        token = null; // white space means missing conditions
                    }
                    // After trimming, an empty token or one of these spellings is stored as null
                    // instead of being parsed. For example, a Double column cell reading NaN or
                    // Infinity becomes a missing value rather than a Double.
                    if (token == null || token.equals("") || token.equals("n.a.") || token.equals("N/A") || token.equals("x") || token.equals("NaN") || token.equals("---") || token.equals("Infinity") || token.equals("-Infinity")) {
                        vector.addElement(null);
                    } else {
                        Object[] initargs = new Object[]{token};
                        // Any exception in this block, including the one thrown for a null result,
                        // is logged with the current line number and stores null for the cell. The
                        // read then goes on, so a value such as abc in an Integer column blanks
                        // only that one cell.
                        try {
                            Object feature = constructors[i].newInstance(initargs);
                            if (feature != null) {
                                vector.addElement(feature);
                            } else {
                                System.err.println("Instantiation failed for " + token + " as " + constructors[i] + " at line " + lnr.getLineNumber());
                                throw new NoSuchFieldException("Instantiation failed for " + token + ",constructor=" + constructors[i]);
                            }
                        } catch (Exception e) {
                            com.daltevex.util.logging.Logging.getInstance().process(e);
                            System.err.println("Instantiation failed for " + token + " as " + constructors[i] + " at line " + lnr.getLineNumber());
                            vector.addElement(null);
                        }
                    }
                }
                // Every row vector added here holds exactly dimCount entries, which the
                // transposition below relies on.
                array.addElement(vector);
            }
            // Transposes the collected rows into the grid, so objects[i][j] is element j of the
            // i-th row vector. Values parsed here are separate objects even when they are equal,
            // unlike in the DataReader and TableReader constructors.
            objects = new Object[array.size()][dimCount];
            for (int j = 0; j < dimCount; j++) {
                for (int i = 0; i < array.size(); i++) {
                    Object value = ((Vector) array.elementAt(i)).elementAt(j);
                    objects[i][j] = value;
                }
            }
        } catch (Exception e) {
            // Logs the failure and the line number reached, then keeps the exception so that the
            // reader is still closed first.
            com.daltevex.util.logging.Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + lnr.getLineNumber() + ". Token is " + token);
            failure = e;
        }
        try {
            // The reader passed in is closed whether parsing succeeded or failed; an error on
            // close is only logged.
            reader.close();
        } catch (IOException e) {
            com.daltevex.util.logging.Logging.getInstance().process(e); 
        }
        if (failure != null) {
            // A parse failure surfaces as an IllegalArgumentException with the original exception
            // as its cause, so the caller never gets a partly built model.
            throw new IllegalArgumentException("Error in reading line number " + lnr.getLineNumber(), failure);
        }
    }

    /**
     * Class constructor.
     *
     * @param reader a reader
     */
    public SimpleDataModel(DataReader reader) {
        // Reads names and classes first. It then either streams rows when getRowCount returns -1
        // or fills a preallocated grid when the count is known.
        Vector array = new Vector();
        try {
            columnNames = new Object[reader.getColumnCount()];
            classes = new Class[reader.getColumnCount()];
            for (int i = 0; i < reader.getColumnCount(); i++) {
                columnNames[i] = reader.getColumnName(i);
                classes[i] = reader.getClass(i);
            }

            // The row read just before the current one, used so that equal values can share an
            // instance; it is null before the first row.
            Object[] previousVector = null;
            // if number of rows is not known, then we read row by row
            if (reader.getRowCount() == -1) {
                // Row-by-row protocol: nextRow advances to the next row, then hasMoreColumn and
                // nextColumn walk the cells of that row. A row that starts with no columns ends
                // the read, and short rows are padded with null.
                while (reader.hasMoreRow()) {
                    reader.nextRow();

                    if (!reader.hasMoreColumn()) {
                        break;
                    }

                    Object[] vector = new Object[reader.getColumnCount()];
                    for (int i = 0; i < reader.getColumnCount(); i++) {
                        if (reader.hasMoreColumn()) {
                            Object feature = reader.nextColumn();
                            vector[i] = feature;

                            // Example: if a column holds the Double 1.5 in two consecutive rows,
                            // the second row stores the first row's object. A null cell in the
                            // previous row never matches.
                            if (previousVector != null && (previousVector[i] != null) && previousVector[i].equals(vector[i])) {
                                vector[i] = previousVector[i];
                            }
                        } else {
                            vector[i] = null;
                        }
                    }
                    array.addElement(vector);
                    previousVector = vector;
                }

                // Each stored row is the array built above, so every row has getColumnCount
                // entries.
                objects = new Object[array.size()][];
                for (int row = 0; row < array.size(); row++) {
                    objects[row] = (Object[]) array.elementAt(row);
                }
            } else {
                // With a known count, the reader is consumed as all values of a row first and then
                // nextRow, for every row. The grid's previous row is the source for sharing equal
                // values.
                objects = new Object[reader.getRowCount()][reader.getColumnCount()];

                for (int row = 0; row < reader.getRowCount(); row++) {
                    for (int column = 0; column < reader.getColumnCount(); column++) {
                        Object o = reader.nextColumn();

                        if ((row > 0) && (objects[row - 1][column] != null) && objects[row - 1][column].equals(o)) {
                            o = objects[row - 1][column];
                        }
                        objects[row][column] = o;
                    }

                    reader.nextRow();
                }
            }
        } catch (Exception e) {
            // Any failure is logged and rethrown as an IllegalArgumentException that carries the
            // reader's line number and the original cause.
            com.daltevex.util.logging.Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + reader.getLineNumber());
            throw new IllegalArgumentException("Error in reading line number " + reader.getLineNumber(), e);
        }
    }

    /**
     * Class constructor.
     *
     * @param tableReader a table reader
     */
    public SimpleDataModel(TableReader tableReader) {
        // Follows the same steps as the DataReader constructor through TableReader's methods:
        // getValue(x) gives the column names, getColumnType gives the classes, and readValue gives
        // each cell.
        try {
            columnNames = new Object[tableReader.getColumnCount()];
            classes = new Class[tableReader.getColumnCount()];
            for (int x = 0; x < tableReader.getColumnCount(); x++) {
                columnNames[x] = tableReader.getValue(x);
                classes[x] = tableReader.getColumnType(x);
            }

            Object[] lastRow = null;
            // A row count of -1 means the count is unknown. Rows are then read until hasMoreRows
            // is false or a row has no values, and short rows are padded with null.
            if (tableReader.getRowCount() == -1) {
                Vector rows = new Vector();
                while (tableReader.hasMoreRows()) {
                    tableReader.nextRow();

                    if (!tableReader.hasMoreValues()) {
                        break;
                    }
                    Object[] currentRow = new Object[tableReader.getColumnCount()];
                    for (int x = 0; x < tableReader.getColumnCount(); x++) {
                        if (tableReader.hasMoreValues()) {
                            currentRow[x] = tableReader.readValue();
                            // A value equal to the one in the same column of the previous row
                            // reuses that earlier object.
                            if (lastRow != null && lastRow[x] != null && lastRow[x].equals(currentRow[x])) {
                                currentRow[x] = lastRow[x];
                            }
                        } else {
                            currentRow[x] = null;
                        }
                    }
                    rows.addElement(currentRow);
                    lastRow = currentRow;
                }
                objects = new Object[rows.size()][];
                for (int y = 0; y < rows.size(); y++) {
                    objects[y] = (Object[]) rows.elementAt(y);
                }
            } else {
                // With a known count, all values of a row are read before nextRow, and sharing
                // compares against the grid's previous row.
                objects = new Object[tableReader.getRowCount()][tableReader.getColumnCount()];
                for (int y = 0; y < tableReader.getRowCount(); y++) {
                    for (int x = 0; x < tableReader.getColumnCount(); x++) {
                        Object value = tableReader.readValue();
                        if (y > 0 && objects[y - 1][x] != null && objects[y - 1][x].equals(value)) {
                            value = objects[y - 1][x];
                        }
                        objects[y][x] = value;
                    }
                    tableReader.nextRow();
                }
            }
        } catch (Exception e) {
            // Unlike the other reader constructors, this one logs failures with the line number
            // and does not rethrow; any field not yet assigned stays null.
            com.daltevex.util.logging.Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + tableReader.getLineNumber());
        }
    }

    /**
     * Returns the stored object, or null when the cell is missing; indices out of range throw
     * ArrayIndexOutOfBoundsException.
     */
    public Object getObject(int row, int column) {
        return objects[row][column];
    }

    public boolean isAvailable(int row, int column) {
        // Availability is defined only as non-null, so a cell can be missing only by holding null.
        if (objects[row][column] != null) {
            return true;
        }
        return false;
    }

    public Object getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public int getColumnIndex(Object name) {
        // Linear search for the first column whose name equals the argument; returns -1 when no
        // name matches.
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public Class getClass(int column) {
        return classes[column];
    }

    public int getRowCount() {
        // Both counts read array lengths, so a model made with the default constructor can use
        // them only after readExternal has set the fields.
        return objects.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Leading int of the stream; readExternal checks only that it is positive before reading
        // the rest.
        out.writeInt(10000);

        // Header: the row count and column count, then every column name, then every column class,
        // each written as an object.
        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());

        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(columnNames[column]);
        }

        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(classes[column]);
        }

        // Availability flags for every cell, row by row, come before any values so that missing
        // cells take no space. Example: a two-row Double column whose second cell is null writes
        // true, false and then a single double.
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                out.writeBoolean(isAvailable(row, column));
            }
        }

        // Column-wise serialization
        for (int column = 0; column < getColumnCount(); column++) {
            // The column's declared class, compared by identity, selects a primitive writer for
            // seven wrapper types. Any other class, or a null entry, falls through to writeObject.
            Class cl = getClass(column);

            if (cl == java.lang.Double.class) {
                // for number we have to use the special IO functions for the primitive data types
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        // Unboxing requires every present cell in a Double column to really be a
                        // Double; a value of another type throws ClassCastException here.
                        out.writeDouble((java.lang.Double) objects[row][column]);
                    }
                }
            } else if (cl == java.lang.Float.class) {
                // for number we have to use the special IO functions for the primitive data types
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeFloat((java.lang.Float) objects[row][column]);
                    }
                }
            } else if (cl == java.lang.Long.class) {
                // for number we have to use the special IO functions for the primitive data types
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeLong((java.lang.Long) objects[row][column]);
                    }
                }
            } else if (cl == java.lang.Integer.class) {
                // for number we have to use the special IO functions for the primitive data types
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeInt((java.lang.Integer) objects[row][column]);
                    }
                }
            } else if (cl == java.lang.Short.class) {
                // for number we have to use the special IO functions for the primitive data types
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeShort(((java.lang.Short) objects[row][column]).shortValue());
                    }
                }
            } else if (cl == java.lang.Byte.class) {
                // for number we have to use the special IO functions for the primitive data types
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeByte(((java.lang.Byte) objects[row][column]).byteValue());
                    }
                }
            } else if (cl == java.lang.Boolean.class) {
                // for number we have to use the special IO functions for the primitive data types
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeBoolean((java.lang.Boolean) objects[row][column]);
                    }
                }
            } else {
                // Cells in other columns are written with writeObject, so each present value must
                // be something out.writeObject can write.
                for (int row = 0; row < getRowCount(); row++) {
                    if (isAvailable(row, column)) {
                        out.writeObject(objects[row][column]);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds all three fields from the layout that writeExternal produces. If the leading int is
     * not positive, the model is left unchanged.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();

        if (version > 0) {
            int rowCount = in.readInt();
            int columnCount = in.readInt();

            // All three fields are replaced with arrays sized from the header before anything else
            // is read.
            columnNames = new Object[columnCount];
            classes = new Class[columnCount];
            objects = new Object[rowCount][columnCount];

            for (int column = 0; column < columnCount; column++) {
                columnNames[column] = in.readObject();
            }

            for (int column = 0; column < columnCount; column++) {
                classes[column] = (Class) in.readObject();
            }

            // The flags go into a separate matrix because the grid itself gets its values only in
            // the column loop below.
            boolean[][] isAvailable = new boolean[rowCount][columnCount];
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    isAvailable[row][column] = in.readBoolean();
                }
            }

            // Column-wise serialization; equal consecutive values share one instance
            for (int column = 0; column < getColumnCount(); column++) {
                // Each column's class selects the same reader that writeExternal used to write it,
                // so the two methods must keep matching type branches in the same order.
                Class cl = getClass(column);

                if (cl == java.lang.Double.class) {
                    // for number we have to use the special IO functions for the primitive data types
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new java.lang.Double(in.readDouble());
                            // A value equal to the one in the row above reuses that object. A
                            // missing cell stays null and breaks the run, because equals(null) is
                            // false.
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }

                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == java.lang.Float.class) {
                    // for number we have to use the special IO functions for the primitive data types
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new java.lang.Float(in.readFloat());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == java.lang.Long.class) {
                    // for number we have to use the special IO functions for the primitive data types
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new java.lang.Long(in.readLong());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == java.lang.Integer.class) {
                    // for number we have to use the special IO functions for the primitive data types
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new java.lang.Integer(in.readInt());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == java.lang.Short.class) {
                    // for number we have to use the special IO functions for the primitive data types
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new java.lang.Short(in.readShort());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == java.lang.Byte.class) {
                    // for number we have to use the special IO functions for the primitive data types
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new java.lang.Byte(in.readByte());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else if (cl == java.lang.Boolean.class) {
                    // for number we have to use the special IO functions for the primitive data types
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = new java.lang.Boolean(in.readBoolean());
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                } else {
                    for (int row = 0; row < getRowCount(); row++) {
                        if (isAvailable[row][column]) {
                            Object o = in.readObject();
                            // Only cells that were non-null when written have a value in the
                            // stream, so o is non-null here when the stream came from
                            // writeExternal.
                            if (row > 0 && o.equals(objects[row - 1][column])) {
                                o = objects[row - 1][column];
                            }
                            objects[row][column] = o;
                        } else {
                            objects[row][column] = null;
                        }
                    }
                }
            }
        }
    }
}
