/*
 * Holds a fully materialized matrix of doubles, with a matching grid of availability flags and one
 * name per column, so every read is a plain array lookup. The constructors fill these arrays from
 * another matrix model, a raw array, a constant, a general data model (numeric columns only) or a
 * streaming reader. The Externalizable methods write and restore the same three arrays. A cell
 * whose flag is false keeps whatever double sits in the array, 0.0 unless written, and only the
 * flag marks it as missing.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.DataModel;
import com.daltevex.data.reader.DataReader;
import com.daltevex.util.logging.Logging;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

/**
 * A Matrix Model of the double array. This is a simple implementation of an array.
 *
 */
public final class SimpleMatrixModel extends AbstractMatrixModel implements Externalizable {

    /**
     * Fixed identifier for Java serialization of this class.
     */
    static final long serialVersionUID = -4851670709070124342L;

    private double[][] array;
    private boolean[][] isAvailable;
    private Object[] name;
    private int rowCount;
    private int columnCount;

    /**
     * Externalizable needs this public no-argument constructor so that readExternal can fill a
     * fresh instance; until then every field is null or zero.
     */
    public SimpleMatrixModel() {
    }

    /**
     * Copies every cell, name and flag, so later changes to the source are not seen here;
     * unavailable cells stay 0.0 in the array.
     */
    public SimpleMatrixModel(MatrixModel matrixModel) {
        columnCount = matrixModel.getColumnCount();
        rowCount = matrixModel.getRowCount();
        array = new double[rowCount][columnCount];
        isAvailable = new boolean[rowCount][columnCount];
        name = new Object[columnCount];
        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            name[column] = matrixModel.getColumnName(column);
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                if (matrixModel.isAvailable(row, column)) {
                    array[row][column] = matrixModel.getDouble(row, column);
                    isAvailable[row][column] = true;
                } else {
                    isAvailable[row][column] = false;
                }
            }
        }
    }

    /**
     * Builds a grid with every cell unavailable and names "Column 0", "Column 1" and so on,
     * leaving the values to be written afterwards.
     */
    private SimpleMatrixModel(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        array = new double[rowCount][columnCount];
        isAvailable = new boolean[rowCount][columnCount];
        name = new Object[columnCount];
        for (int column = 0; column < getColumnCount(); column++) {
            name[column] = "Column " + column;
            for (int row = 0; row < getRowCount(); row++)
                isAvailable[row][column] = false;
        }
    }

    /**
     * Keeps a reference to the given array rather than a copy, so later writes to that array
     * change this model. The column count comes from the first row, so every row is assumed to
     * have that length; each flag is taken from the inherited isAvailable.
     */
    public SimpleMatrixModel(double[][] array) {
        this.array = array;
        rowCount = array.length;
        if (getRowCount() > 0) {
            columnCount = array[0].length;
            isAvailable = new boolean[rowCount][columnCount];
            name = new Object[columnCount];
            for (int column = 0; column < getColumnCount(); column++) {
                name[column] = "Column " + column;
                for (int row = 0; row < getRowCount(); row++)
                    isAvailable[row][column] = super.isAvailable(row, column);
            }
        } else {
            // An empty array gives a 0 by 0 model and never touches array[0].
            columnCount = 0;
            isAvailable = new boolean[rowCount][columnCount];
            name = new Object[columnCount];
        }
    }

    /**
     * Every cell holds value and is marked available.
     */
    public SimpleMatrixModel(int rowCount, int columnCount, double value) {
        this(rowCount, columnCount);
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                array[row][column] = value;
                isAvailable[row][column] = true;
            }
        }
    }

    /**
     * Uses two passes: the first counts columns whose class is Number or a subclass, to size the
     * arrays, and the second copies those columns in order. Example: column classes String,
     * Integer and Double give a two-column matrix in which source column 1 becomes column 0 and
     * source column 2 becomes column 1. Each available value is fetched as an Object and cast to
     * Number.
     */
    public SimpleMatrixModel(DataModel dataModel) {

        // Only numeric columns are kept
        int numberCount = 0;
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            if (Number.class.isAssignableFrom(dataModel.getClass(column))) {
                numberCount++;
            }
        }
        columnCount = numberCount;
        rowCount = dataModel.getRowCount();
        array = new double[rowCount][columnCount];
        isAvailable = new boolean[rowCount][columnCount];
        name = new Object[columnCount];
        // The output column index advances only when a numeric source column has been copied.
        int column = 0;
        for (int dataModelColumn = 0; dataModelColumn < dataModel.getColumnCount(); dataModelColumn++) {
            if (Number.class.isAssignableFrom(dataModel.getClass(dataModelColumn))) {
                name[column] = dataModel.getColumnName(dataModelColumn);
                for (int row = 0; row < dataModel.getRowCount(); row++)
                    if (dataModel.isAvailable(row, dataModelColumn)) {
                        array[row][column] = ((Number) dataModel.getObject(row, dataModelColumn)).doubleValue();
                        isAvailable[row][column] = true;
                    } else {
                        isAvailable[row][column] = false;
                    }
                column++;
            }
        }
    }

    /**
     * Column names are read first, and then one of two paths is taken depending on whether the
     * reader reports a row count.
     */
    public SimpleMatrixModel(DataReader reader) {
        Vector rows = new Vector();
        try {
            name = new Object[reader.getColumnCount()];
            Class[] classes = new Class[reader.getColumnCount()];
            for (int i = 0; i < reader.getColumnCount(); i++) {
                name[i] = reader.getColumnName(i);
                classes[i] = reader.getClass(i);
            }
            // A row count of -1 means unknown, so rows are buffered in Vectors until hasMoreRow is
            // false or a row yields no column, and the arrays are sized only afterwards.
            if (reader.getRowCount() == -1) {
                while (reader.hasMoreRow()) {
                    reader.nextRow();
                    if (!reader.hasMoreColumn()) {
                        break;
                    }
                    // A row with fewer values than the column count is padded with null, and each
                    // null later becomes an unavailable cell.
                    Vector vector = new Vector(reader.getColumnCount());
                    for (int i = 0; i < reader.getColumnCount(); i++) {
                        if (reader.hasMoreColumn()) {
                            Object feature = reader.nextColumn();
                            vector.addElement(feature);
                        } else {
                            vector.addElement(null);
                        }
                    }
                    rows.addElement(vector);
                }
                array = new double[rows.size()][reader.getColumnCount()];
                isAvailable = new boolean[rows.size()][reader.getColumnCount()];
                for (int j = 0; j < reader.getColumnCount(); j++) {
                    for (int i = 0; i < rows.size(); i++) {
                        // Every non-null value must be a Number; any other type throws
                        // ClassCastException, which the catch below handles.
                        Object value = ((Vector) rows.elementAt(i)).elementAt(j);
                        if (value != null) {
                            array[i][j] = ((Number) value).doubleValue();
                            isAvailable[i][j] = true;
                        } else
                            isAvailable[i][j] = false;
                    }
                }
                rowCount = rows.size();
                columnCount = reader.getColumnCount();
            } else {
                // With a known count the arrays are sized at once and cells are read row by row,
                // with nextRow called after each row's columns rather than before, as in the
                // unknown-count path.
                array = new double[reader.getRowCount()][reader.getColumnCount()];
                isAvailable = new boolean[reader.getRowCount()][reader.getColumnCount()];
                for (int row = 0; row < reader.getRowCount(); row++) {
                    for (int column = 0; column < reader.getColumnCount(); column++) {
                        Object value = reader.nextColumn();
                        if (value != null) {
                            array[row][column] = ((Number) value).doubleValue();
                            isAvailable[row][column] = true;
                        } else
                            isAvailable[row][column] = false;
                    }
                    reader.nextRow();
                }
                rowCount = reader.getRowCount();
                columnCount = reader.getColumnCount();
            }
        } catch (Exception e) {
            // On any failure the counts are reset to 0 and the error is thrown on to the caller.
            Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + reader.getLineNumber());
            rowCount = 0;
            columnCount = 0;
            // The cause is kept in the new exception, and because the constructor throws, no
            // partly filled model reaches the caller.
            throw new IllegalArgumentException("Error in reading line number " + reader.getLineNumber(), e);
        }
    }

    /**
     * Indices are not checked here, so an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isAvailable(int row, int column) {
        return isAvailable[row][column];
    }

    /**
     * An out-of-range column, or a name array that was never set, is reported on standard error
     * and returns null instead of throwing.
     */
    public Object getColumnName(int column) {
        try {
            return name[column];
        } catch (Exception e) {
            System.err.println("Invalid column: " + column);
            return null;
        }
    }

    /**
     * The first match wins and -1 means no match; stored names must be non-null because equals is
     * called on each one.
     */
    public int getColumnIndex(Object name) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
                break;
            }

        }
        return index;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public double getDouble(final int row, final int column) {
        return array[row][column];
    }

    public String toString() {
        return getClass().getName() + "[rowCount=" + rowCount + ",columnCount=" + columnCount + "]";
    }


    /**
     * Stream layout is a version int, the row and column counts, each column name as an object,
     * all flags in row-major order, and then one double for each available cell only, in the same
     * order. readExternal must read the data back in exactly this order.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(10000); // version
        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());
        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(name[column]);
        }
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                out.writeBoolean(isAvailable[row][column]);
            }
        }
        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                if (isAvailable(row, column)) {
                    out.writeDouble(array[row][column]);
                }
            }
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Any positive version is accepted; otherwise nothing more is read and the fields stay as
        // they were.
        int version = in.readInt();
        if (version > 0) {
            rowCount = in.readInt();
            columnCount = in.readInt();
            name = new Object[columnCount];
            isAvailable = new boolean[rowCount][columnCount];
            array = new double[rowCount][columnCount];
            for (int column = 0; column < columnCount; column++) {
                name[column] = in.readObject();
            }
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    isAvailable[row][column] = in.readBoolean();
                }
            }
            // Unavailable cells read no double from the stream and stay 0.0, matching
            // writeExternal, which skipped them.
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    if (isAvailable(row, column)) {
                        array[row][column] = in.readDouble();
                    }
                }
            }
        }
    }

}
