/*
 * Holds an immutable table in three parallel arrays: column names, column classes and a row-major
 * grid of cells in which null marks a missing value. The table is filled by copying another model,
 * by parsing tab-separated text whose first two lines give names and type names, or by draining a
 * TableReader; after construction only readExternal replaces the arrays. The text and table-reader
 * constructors log failures and keep whatever they built instead of throwing. For serialization
 * the class writes its own compact format: counts, names, classes and presence flags, then the
 * present values column by column, with primitive writes for boxed numbers and booleans.
 */
package com.daltevex.data;

import com.daltevex.data.text.TableReader;
import com.daltevex.util.logging.ExceptionLogger;

import java.io.Externalizable;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A simple data model implementation from either (1) a data model by value copy,
 * (2) a tab delimited text file or (3) a table reader. A simple data model is
 * externalizable but immutable.
 *
 */
public final class SimpleDataModel extends AbstractDataModel implements Externalizable {

    static final long serialVersionUID = -3175316423606085277L;

    /**
     * Indexed as values[row][column]. Each row has one slot per column, and null stands for a
     * missing cell.
     */
    private Object[][] values;
    private Object[] columnNames;
    private Class[] columnClasses;

    /**
     * Constructor.
     */
    public SimpleDataModel() {
        // Externalizable deserialization creates the object through this public no-argument
        // constructor and then calls readExternal, which sets all three arrays.
        super();
    }

    public SimpleDataModel(final DataModel dataModel) {
        super();

        // Only the arrays are new; the cell objects themselves are shared with the source model.
        // Cells the source reports as lacking a value become null.
        columnNames = new Object[dataModel.getColumnCount()];
        columnClasses = new Class[dataModel.getColumnCount()];
        values = new Object[dataModel.getRowCount()][dataModel.getColumnCount()];

        for (int x = 0; x < dataModel.getColumnCount(); x++) {
            columnNames[x] = dataModel.getColumnName(x);
            columnClasses[x] = dataModel.getColumnClass(x);
            for (int y = 0; y < dataModel.getRowCount(); y++) {
                if (dataModel.hasValueAt(y, x)) {
                    values[y][x] = dataModel.getValueAt(y, x);
                } else {
                    values[y][x] = null;
                }
            }
        }
    }

    /**
     * Expects a first line of tab-separated column names and a second line of type names. Each
     * further line is one row, and each token is converted into its column's type through that
     * type's one-String constructor.
     */
    public SimpleDataModel(final Reader reader) {
        super();

        int lineNumber = 0;
        // item keeps the last token handled, so the error message at the end can show where
        // parsing stopped.
        String item = "";

        LineNumberReader lineNumberReader =  new LineNumberReader(reader);

        Vector rows = new Vector();

        try {
            StringTokenizer headTokenizer = new StringTokenizer(lineNumberReader.readLine(), "\t");
            StringTokenizer typeTokenizer = new StringTokenizer(lineNumberReader.readLine(), "\t");

            // The type line fixes the column count; names are then taken token by token from the
            // header line to match it.
            int numTokens = typeTokenizer.countTokens();

            columnNames = new Object[numTokens];
            columnClasses = new Class[numTokens];

            Constructor constructors[] = new Constructor[numTokens];

            // Each column type must offer a public constructor taking one String, such as
            // Double(String). A type without one makes getConstructor throw, which ends the whole
            // parse in the outer catch.
            Class valInstantiation[] = new Class[1];
            valInstantiation[0] = String.class;

            for (int i = 0; i < numTokens; i++) {
                columnNames[i] = headTokenizer.nextToken();
                String typeString = typeTokenizer.nextToken();
                try {
                    // A type name is tried as given first and then with java.lang. in front, so
                    // both java.lang.Double and Double resolve to the same class. If both lookups
                    // fail, the exception ends the parse in the outer catch.
                    columnClasses[i] = Class.forName(typeString);
                } catch (ClassNotFoundException classNotFoundException) {
                    columnClasses[i] = Class.forName("java.lang." + typeString);
                }
                if (columnClasses[i] == null) {
                    throw new ClassNotFoundException(typeString);
                } else {
                    constructors[i] = columnClasses[i].getConstructor(valInstantiation);
                    if (constructors[i] == null) {
                        throw new ClassNotFoundException(valInstantiation.toString());
                    }
                }
            }

            // Reading stops when readLine returns null.
            while (true) {
                String line;
                line = lineNumberReader.readLine();

                if (line == null) {
                    break;
                }
                Vector vector = new Vector(numTokens);
                StringTokenizer stringTokenizer = new StringTokenizer(line, "\t");

                // Exactly numTokens cells are produced per line: missing trailing tokens become
                // null, and extra tokens are ignored.
                for (int i = 0; i < numTokens; i++) {
                    if (stringTokenizer.hasMoreTokens()) {
                        item = stringTokenizer.nextToken().trim();
                    } else {
                        item = null;
                    }
                    Object instance = null;
                    // Empty text and the listed markers, among them NaN and the infinities, are
                    // stored as missing rather than converted. As a result, a Double column filled
                    // this way never holds NaN or an infinite value.
                    if ((item == null) || item.equals("") || item.equals("n.a.") || item.equals("N/A") || item.equals("x") || item.equals("NaN") || item.equals("---") || item.equals("Infinity") || item.equals("-Infinity")) {
                        vector.addElement(null);
                    } else {
                        Object obj[] = new Object[1];
                        obj[0] = item;
                        // When a conversion fails, it is logged and null is added to this row
                        // for that cell.
                        try {
                            // For a Double column the token 3.5 goes through new Double("3.5"). A
                            // token such as abc makes the constructor throw, and the catch below
                            // handles it while the rest of the row is kept.
                            instance = constructors[i].newInstance(obj);
                            if (instance == null) {
                                System.err.println("Instantiation failed for " + item + " as " + constructors[i] + " at line " + lineNumberReader.getLineNumber());
                                throw new NoSuchFieldException("Instantiation failed for " + item + ",constructor=" + constructors[i]);
                            } else {
                                vector.addElement(instance);
                            }
                        } catch (Exception e) {
                            ExceptionLogger.getInstance().log(e);
                            System.err.println("Instantiation failed for " + item + " as " + constructors[i] + " at line " + lineNumberReader.getLineNumber());
                            vector.addElement(null);
                        }
                    }
                }  // end looping over individual column tokens
                rows.addElement(vector);
            }

            // Rows are first gathered in vectors because the row count is unknown until the input
            // ends; only then is the fixed grid sized and filled.
            values = new Object[rows.size()][numTokens];
            for (int i = 0; i < numTokens; i++) {
                for (int j = 0; j < rows.size(); j++) {
                    Object element = ((Vector) rows.elementAt(j)).elementAt(i);
                    values[j][i] = element;
                }
            }
        } catch (Exception e) {
            // Any failure outside a single cell, such as a missing header line or an unknown type,
            // is logged with the current line number and token. The model then keeps whichever
            // arrays were already assigned.
            ExceptionLogger.getInstance().log(e);
            System.out.println("Error in reading line number " + lineNumberReader.getLineNumber() + ". Token is " + item);
        }
        try {
            // The reader is closed on both the normal and the failed path.
            reader.close();
        } catch (IOException iOException) {
            ExceptionLogger.getInstance().log(iOException);
        }
    }

    public SimpleDataModel(TableReader tableReader) {
        super();

        try {
            // Column names come from getValue and types from getColumnType for each index, before
            // any data row is advanced to.
            columnNames = new Object[tableReader.getColumnCount()];
            columnClasses = new Class[tableReader.getColumnCount()];
            for (int x = 0; x < tableReader.getColumnCount(); x++) {
                columnNames[x] = tableReader.getValue(x);
                columnClasses[x] = tableReader.getColumnType(x);
            }

            Object[] lastRow = null;
            // A row count of -1 means the reader does not know its length. Rows are then collected
            // in a list until hasMoreRows is false or a row starts with no value.
            if (tableReader.getRowCount() == -1) {
                List rows = new ArrayList();
                while (tableReader.hasMoreRows()) {
                    tableReader.nextRow();

                    if (!tableReader.hasMoreValues()) {
                        break;
                    }
                    // A row shorter than the column count is padded with null.
                    Object[] currentRow = new Object[tableReader.getColumnCount()];
                    for (int x = 0; x < tableReader.getColumnCount(); x++) {
                        if (tableReader.hasMoreValues()) {
                            currentRow[x] = tableReader.readValue();
                            // When a cell equals the one above it, the earlier object is reused,
                            // so runs of equal values share one instance. For an Integer column
                            // reading 7, 7, 8, the first two rows hold the same Integer object.
                            if (lastRow != null && lastRow[x] != null && lastRow[x].equals(currentRow[x])) {
                                currentRow[x] = lastRow[x];
                            }
                        } else {
                            currentRow[x] = null;
                        }
                    }
                    rows.add(currentRow);
                    lastRow = currentRow;
                }
                // Each row keeps the array already built for it, without another copy.
                values = new Object[rows.size()][];
                for (int y = 0; y < rows.size(); y++) {
                    values[y] = (Object[]) rows.get(y);
                }
            } else {
                // With a known row count the grid is sized up front, and exactly rows times
                // columns values are read. nextRow is called after each row, and equal values
                // reuse the object from the row above, as in the list branch.
                values = new Object[tableReader.getRowCount()][tableReader.getColumnCount()];
                for (int y = 0; y < tableReader.getRowCount(); y++) {
                    for (int x = 0; x < tableReader.getColumnCount(); x++) {
                        Object value = tableReader.readValue();
                        if (y > 0 && values[y - 1][x] != null && values[y - 1][x].equals(value)) {
                            value = values[y - 1][x];
                        }
                        values[y][x] = value;
                    }
                    tableReader.nextRow();
                }
            }
        } catch (Exception e) {
            ExceptionLogger.getInstance().log(e);
            // Read errors are logged with the reader's line number instead of being thrown.
            System.out.println("Error in reading line number " + tableReader.getLineNumber());
        }
    }

    /**
     * @return the value of this specified element.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return values[rowIndex][columnIndex];
    }

    public boolean hasValueAt(int rowIndex, int columnIndex) {
        // A cell has a value exactly when it is non-null.
        if (values[rowIndex][columnIndex] != null) {
            return true;
        } else {
            return false;
        }
    }

    public Object getColumnName(int index) {
        return columnNames[index];
    }

    @Override
    public int indexOf(Object columnName) {
        // Stops at the first match, so duplicate names resolve to the lowest index; -1 means no
        // column has that name.
        int columnIndex = -1;
        for (int x = 0; x < getColumnCount(); x++) {
            if (getColumnName(x).equals(columnName)) {
                columnIndex = x;
                break;
            }
        }
        return columnIndex;
    }

    public Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    public int getRowCount() {
        return values.length;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    // Externalizable implementation
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // Stream layout: version, row count, column count, all names, all classes, one presence
        // flag per cell in row order, then each column's present values from top to bottom.
        // readExternal must read in exactly this order.
        objectOutput.writeInt(10000); // version

        objectOutput.writeInt(getRowCount());
        objectOutput.writeInt(getColumnCount());

        for (int i = 0; i < getColumnCount(); i++) {
            objectOutput.writeObject(columnNames[i]);
        }

        for (int i = 0; i < getColumnCount(); i++) {
            objectOutput.writeObject(columnClasses[i]);
        }

        // Only the flags record missing cells; absent values are skipped below rather than
        // written. For example, a one-column Integer table holding 5, null, 5 writes the flags
        // true, false, true and then just two ints.
        for (int x = 0; x < getRowCount(); x++) {
            for (int y = 0; y < getColumnCount(); y++) {
                objectOutput.writeBoolean(hasValueAt(x, y));
            }
        }

        for (int i = 0; i < getColumnCount(); i++) {
            Class columnClass = getColumnClass(i);
            // The declared column class alone picks the encoding, so a Double column writes raw
            // doubles. The cast expects each present cell to be an instance of that class.
            if (columnClass == Double.class) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (hasValueAt(j, i)) {
                        objectOutput.writeDouble(((Double) values[j][i]).doubleValue());
                    }
                }
            } else if (columnClass == Float.class) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (hasValueAt(j, i)) {
                        objectOutput.writeFloat(((Float) values[j][i]).floatValue());
                    }
                }
            } else if (columnClass == Long.class) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (hasValueAt(j, i)) {
                        objectOutput.writeLong(((Long) values[j][i]).longValue());
                    }
                }
            } else if (columnClass == Integer.class) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (hasValueAt(j, i)) {
                        objectOutput.writeInt(((Integer) values[j][i]).intValue());
                    }
                }
            } else if (columnClass == Short.class) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (hasValueAt(j, i)) {
                        objectOutput.writeShort(((Short) values[j][i]).shortValue());
                    }
                }
            } else if (columnClass == Byte.class) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (hasValueAt(j, i)) {
                        objectOutput.writeByte(((Byte) values[j][i]).byteValue());
                    }
                }
            } else if (columnClass == Boolean.class) {
                for (int j = 0; j < getRowCount(); j++) {
                    if (hasValueAt(j, i)) {
                        objectOutput.writeBoolean(((Boolean) values[j][i]).booleanValue());
                    }
                }
            } else {
                // Any other class falls back to writeObject for each present cell.
                for (int j = 0; j < getRowCount(); j++) {
                    if (hasValueAt(j, i)) {
                        objectOutput.writeObject(values[j][i]);
                    }
                }
            }
        }
    }

    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        int version = objectInput.readInt();
        // Any positive version is accepted and read with the same layout.
        if (version > 0) {
            int rowCount = objectInput.readInt();
            int columnCount = objectInput.readInt();

            columnNames = new Object[columnCount];
            columnClasses = new Class[columnCount];
            // The arrays are assigned before the loops below, because getRowCount and
            // getColumnCount read their sizes from values and columnNames.
            values = new Object[rowCount][columnCount];

            for (int x = 0; x < columnCount; x++) {
                columnNames[x] = objectInput.readObject();
            }

            for (int x = 0; x < columnCount; x++) {
                columnClasses[x] = (Class) objectInput.readObject();
            }

            // Presence flags are read into a separate matrix first, because in the stream all
            // flags come before the first value.
            boolean[][] hasValueAt = new boolean[rowCount][columnCount];
            for (int x = 0; x < getRowCount(); x++) {
                for (int y = 0; y < getColumnCount(); y++) {
                    hasValueAt[x][y] = objectInput.readBoolean();
                }
            }

            for (int i = 0; i < getColumnCount(); i++) {
                Class columnClass = getColumnClass(i);
                if (columnClass == Double.class) {
                    for (int j = 0; j < getRowCount(); j++) {
                        if (hasValueAt[j][i]) {
                            Object double_ = new Double(objectInput.readDouble());
                            // A value equal to the one directly above reuses that object,
                            // restoring the sharing of equal neighbours that the constructors
                            // create. A null cell above never matches.
                            if (j > 0 && double_.equals(values[j - 1][i])) {
                                double_ = values[j - 1][i];
                            }
                            values[j][i] = double_;
                        } else {
                            values[j][i] = null;
                        }
                    }
                } else if (columnClass == Float.class) {
                    for (int j = 0; j < getRowCount(); j++) {
                        if (hasValueAt[j][i]) {
                            Object float_ = new Float(objectInput.readFloat());
                            if (j > 0 && float_.equals(values[j - 1][i])) {
                                float_ = values[j - 1][i];
                            }
                            values[j][i] = float_;
                        } else {
                            values[j][i] = null;
                        }
                    }
                } else if (columnClass == Long.class) {
                    for (int j = 0; j < getRowCount(); j++) {
                        if (hasValueAt[j][i]) {
                            Object long_ = new Long(objectInput.readLong());
                            if (j > 0 && long_.equals(values[j - 1][i])) {
                                long_ = values[j - 1][i];
                            }
                            values[j][i] = long_;
                        } else {
                            values[j][i] = null;
                        }
                    }
                } else if (columnClass == Integer.class) {
                    for (int j = 0; j < getRowCount(); j++) {
                        if (hasValueAt[j][i]) {
                            Object integer = new Integer(objectInput.readInt());
                            if (j > 0 && integer.equals(values[j - 1][i])) {
                                integer = values[j - 1][i];
                            }
                            values[j][i] = integer;
                        } else {
                            values[j][i] = null;
                        }
                    }
                } else if (columnClass == Short.class) {
                    for (int j = 0; j < getRowCount(); j++) {
                        if (hasValueAt[j][i]) {
                            Object short_ = new Short(objectInput.readShort());
                            if (j > 0 && short_.equals(values[j - 1][i])) {
                                short_ = values[j - 1][i];
                            }
                            values[j][i] = short_;
                        } else {
                            values[j][i] = null;
                        }
                    }
                } else if (columnClass == Byte.class) {
                    for (int j = 0; j < getRowCount(); j++) {
                        if (hasValueAt[j][i]) {
                            Object byte_ = new Byte(objectInput.readByte());
                            if (j > 0 && byte_.equals(values[j - 1][i])) {
                                byte_ = values[j - 1][i];
                            }
                            values[j][i] = byte_;
                        } else {
                            values[j][i] = null;
                        }
                    }
                } else if (columnClass == Boolean.class) {
                    for (int j = 0; j < getRowCount(); j++) {
                        if (hasValueAt[j][i]) {
                            Object boolean_ = new Boolean(objectInput.readBoolean());
                            if (j > 0 && boolean_.equals(values[j - 1][i])) {
                                boolean_ = values[j - 1][i];
                            }
                            values[j][i] = boolean_;
                        } else {
                            values[j][i] = null;
                        }
                    }
                } else {
                    // Other classes are read back as objects, in the same column-by-column order
                    // in which they were written.
                    for (int j = 0; j < getRowCount(); j++) {
                        if (hasValueAt[j][i]) {
                            Object object = objectInput.readObject();
                            if (j > 0 && object.equals(values[j - 1][i])) {
                                object = values[j - 1][i];
                            }
                            values[j][i] = object;
                        } else {
                            values[j][i] = null;
                        }
                    }
                }
            }
        }
    }

}
