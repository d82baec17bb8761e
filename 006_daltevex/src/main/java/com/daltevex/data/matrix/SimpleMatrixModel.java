/*
 * Stores a matrix as a dense double array, a parallel array of availability flags and an array of
 * column names, and every accessor reads these directly. Constructors fill them from another
 * matrix model, a raw double array, the numeric columns of a data model, or a data reader, and no
 * method here changes them afterwards. Serialization goes through Externalizable with an explicit
 * layout that writeExternal and readExternal must keep in step.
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
 * Simple, immutable implementation of MatrixModel whereas rows and columns are stored in arrays.
 */
public final class SimpleMatrixModel extends AbstractMatrixModel implements Externalizable {

    /**
     * Serial version uid ensure binary compatibility
     */
    static final long serialVersionUID = -4851670709070124342L;

    /**
     * Indexed [row][column]; values of cells flagged unavailable carry no meaning, and the copying
     * constructors and readExternal leave them at 0.0.
     */
    private double[][] array;
    /**
     * Same shape as array; isAvailable answers from these flags without looking at the values.
     */
    private boolean[][] isAvailable;
    private Object[] name;
    /**
     * Kept apart from the arrays so that a matrix with zero rows still has a defined width.
     */
    private int rowCount;
    private int columnCount;

    /**
     * Default constructor. Needed for serialization.
     */
    public SimpleMatrixModel() {
    }

    /**
     * Converts a matrix model into a simple matrix model.
     *
     * @param matrixModel
     */
    public SimpleMatrixModel(MatrixModel matrixModel) {
        // Copies every name, flag and value, so the new model no longer depends on the source.
        this.columnCount = matrixModel.getColumnCount();
        this.rowCount = matrixModel.getRowCount();

        array = new double[rowCount][columnCount];
        isAvailable = new boolean[rowCount][columnCount];
        name = new Object[columnCount];
        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            name[column] = matrixModel.getColumnName(column);
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                // Only available cells are read through getDouble; the others stay 0.0.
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
     * Creates an empty matrix with given row and column count.
     *
     * @param rowCount
     * @param columnCount
     */
    private SimpleMatrixModel(int rowCount, int columnCount) {
        // Gives placeholder names "Column 0", "Column 1" and so on, with every cell unavailable,
        // for callers that fill values afterwards.
        super();
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        array = new double[rowCount][columnCount];

        isAvailable = new boolean[rowCount][columnCount];
        name = new Object[columnCount];
        for (int column = 0; column < getColumnCount(); column++) {
            name[column] = "Column " + column;

            for (int row = 0; row < getRowCount(); row++) {
                isAvailable[row][column] = false;
            }
        }
    }

    /**
     * Create a matrix model from a two dimensional Double array.
     *
     * @param array two dimensional Double array of values
     */
    public SimpleMatrixModel(double[][] array) {
        super();
        // Each row is cloned, so later changes to the caller's array do not reach this model.
        this.array = new double[array.length][];
        for (int row = 0; row < array.length; row++) {
            this.array[row] = array[row].clone();
        }
        rowCount = array.length;

        if (getRowCount() > 0) {
            // The width comes from the first row, so all rows are expected to have the same
            // length.
            columnCount = array[0].length;

            isAvailable = new boolean[rowCount][columnCount];
            name = new Object[columnCount];
            for (int column = 0; column < getColumnCount(); column++) {
                name[column] = "Column " + column;

                for (int row = 0; row < getRowCount(); row++) {
                    isAvailable[row][column] = super.isAvailable(row, column);
                }
            }
        } else {
            // An empty input yields a 0 by 0 matrix without names.
            columnCount = 0;
            isAvailable = new boolean[rowCount][columnCount];
            name = new Object[columnCount];
        }
    }

    /**
     * Create a matrix model with the given row and column count and initialize all values to a constant value.
     *
     * @param rowCount    number of rows of the matrix model
     * @param columnCount number of columns of the matrix model
     * @param c           constant value
     */
    public SimpleMatrixModel(int rowCount, int columnCount, double c) {
        // Starts from the all-unavailable matrix, then sets every cell to c and marks it
        // available, e.g. (2, 3, 1.0) gives six available cells of 1.0.
        this(rowCount, columnCount);
        for (int row = 0; row < getRowCount(); row++)
            for (int column = 0; column < getColumnCount(); column++) {
                array[row][column] = c;
                isAvailable[row][column] = true;
            }
    }

    /**
     * Create a matrix from a data model by exporting all columns from number type.
     *
     * @param dataModel
     */
    public SimpleMatrixModel(DataModel dataModel) {
        // Two passes over the columns: the first counts the numeric ones to size the arrays, the
        // second copies them.
        int columnCount = 0;

        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            if (Number.class.isAssignableFrom(dataModel.getClass(i))) {
                columnCount++;
            }
        }

        this.columnCount = columnCount;
        rowCount = dataModel.getRowCount();

        array = new double[rowCount][columnCount];
        isAvailable = new boolean[rowCount][columnCount];
        name = new Object[columnCount];

        // columnCount is reused as the next target column, so skipped columns leave no gaps: for
        // types String, Integer, Double the Integer column becomes column 0 and the Double column
        // becomes column 1.
        columnCount = 0;
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            if (Number.class.isAssignableFrom(dataModel.getClass(i))) {
                name[columnCount] = dataModel.getColumnName(i);

                for (int row = 0; row < dataModel.getRowCount(); row++) {
                    if (dataModel.isAvailable(row, i)) {
                        // Relies on the values of a column declared numeric being Number
                        // instances, widened here to double.
                        array[row][columnCount] = ((Number) dataModel.getObject(row, i)).doubleValue();
                        isAvailable[row][columnCount] = true;
                    } else {
                        isAvailable[row][columnCount] = false;
                    }
                }

                columnCount++;
            }
        }
    }

    /**
     * Reads every row of a data reader into numeric cells and marks null values unavailable; each
     * non-null value must be a Number.
     */
    public SimpleMatrixModel(DataReader dataReader) {
        Vector v = new Vector();

        try {
            name = new Object[dataReader.getColumnCount()];

            final Class[] classes = new Class[dataReader.getColumnCount()];
            for (int i = 0; i < dataReader.getColumnCount(); i++) {
                name[i] = dataReader.getColumnName(i);
                classes[i] = dataReader.getClass(i);
            }

            // A row count of -1 means the count is unknown, so rows are buffered in a Vector until
            // the reader is exhausted, then copied into arrays sized to the buffered count.
            if (dataReader.getRowCount() == -1) {
                while (dataReader.hasMoreRow()) {
                    dataReader.nextRow();

                    // A row without any column ends the reading at that point, even if more rows
                    // follow.
                    if (!dataReader.hasMoreColumn()) {
                        break;
                    }

                    final Vector vr = new Vector(dataReader.getColumnCount());

                    // Rows shorter than the header are padded with null, which marks those cells
                    // unavailable later; columns beyond the header are not read.
                    for (int i = 0; i < dataReader.getColumnCount(); i++) {
                        if (dataReader.hasMoreColumn()) {
                            Object feature = dataReader.nextColumn();
                            vr.addElement(feature);
                        } else {
                            vr.addElement(null);
                        }
                    }

                    v.addElement(vr);
                }

                array = new double[v.size()][dataReader.getColumnCount()];
                isAvailable = new boolean[v.size()][dataReader.getColumnCount()];
                for (int j = 0; j < dataReader.getColumnCount(); j++) {
                    for (int i = 0; i < v.size(); i++) {
                        final Object value = ((Vector) v.elementAt(i)).elementAt(j);
                        if (value != null) {
                            array[i][j] = ((Number) value).doubleValue();
                            isAvailable[i][j] = true;
                        } else {
                            isAvailable[i][j] = false;
                        }
                    }
                }

                rowCount = v.size();
                columnCount = dataReader.getColumnCount();
            } else {
                // With a known count, each row's columns are read before nextRow is called, the
                // reverse of the loop above, where nextRow comes first.
                array = new double[dataReader.getRowCount()][dataReader.getColumnCount()];
                isAvailable = new boolean[dataReader.getRowCount()][dataReader.getColumnCount()];

                for (int row = 0; row < dataReader.getRowCount(); row++) {
                    for (int column = 0; column < dataReader.getColumnCount(); column++) {
                        final Object value = dataReader.nextColumn();
                        if (value != null) {
                            array[row][column] = ((Number) value).doubleValue();
                            isAvailable[row][column] = true;
                        } else {
                            isAvailable[row][column] = false;
                        }
                    }
                    dataReader.nextRow();
                }

                rowCount = dataReader.getRowCount();
                columnCount = dataReader.getColumnCount();
            }
        } catch (Exception e) {
            // Any failure is logged, reported with the reader's line number and rethrown as
            // IllegalArgumentException carrying the cause, so no partly read model reaches the
            // caller.
            Logging.getInstance().process(e);
            System.out.println("Error in reading line number " + dataReader.getLineNumber());
            rowCount = 0;
            columnCount = 0;
            throw new IllegalArgumentException("Error in reading line number " + dataReader.getLineNumber(), e);
        }
    }

    public boolean isAvailable(int row, int column) {
        return isAvailable[row][column];
    }

    public Object getColumnName(int column) {
        // An out-of-range index is caught, reported on standard error and answered with null
        // instead of an exception.
        try {
            return name[column];
        } catch (Exception e) {
            System.err.println("Invalid column: " + column);
        }

        return null;
    }

    public int getColumnIndex(Object name) {
        // A linear scan returns the first column whose name equals the argument, or -1 when none
        // matches.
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

    public double getDouble(int row, int column) {
        return array[row][column];
    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        // Reports only the class name and the dimensions, e.g. rowCount=2,columnCount=3 inside
        // brackets.
        final StringBuilder sb = new StringBuilder();

        sb.append(getClass().getName()).append("[");
        sb.append("rowCount=");
        sb.append(rowCount);
        sb.append(",");
        sb.append("columnCount=");
        sb.append(columnCount);
        sb.append("]");

        return sb.toString();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // The stream holds a format marker, the row and column counts, the names, all flags in row
        // order, and then one double for each available cell only, so unavailable cells take no
        // space; readExternal must read the same fields in this order.
        out.writeInt(10000);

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
        final int version = in.readInt();
        // Any positive marker is accepted; otherwise nothing more is read, and a model built with
        // the default constructor keeps zero counts and null arrays.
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

            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    // Doubles are read only for flagged cells, mirroring writeExternal; the other
                    // cells stay 0.0.
                    if (isAvailable(row, column)) {
                        array[row][column] = in.readDouble();
                    }
                }
            }
        }
    }
}
