/*
 * Holds a full in-memory copy of a timed matrix model: its values, column names, an optional
 * availability grid, and row times as longs, Dates or both. The copy is saved and restored through
 * Java externalization. The copying constructor reads the source once and chooses which optional
 * arrays to keep, and each getter then answers from those arrays alone. writeExternal writes a
 * version number, sizes and flags, then the sections in a fixed order that readExternal must read
 * back identically, and readExternal also accepts an older layout tagged 10000.
 */
package com.daltevex.data.matrix.timed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/**
 * Fast Matrix Model for loading from/saving to disk
 */
public final class CacheTimedMatrixModel extends AbstractTimedMatrixModel implements Externalizable {

    static final long serialVersionUID = -4851670709070124343L;

    private double[][] array;
    private Object[] name;
    private Object datesName;
    /**
     * Null means every cell counts as available; otherwise the grid marks, per row and column,
     * which cells hold real values.
     */
    private boolean[][] isAvailable;
    /**
     * The time getters use whichever of these arrays is non-null, converting to or from
     * milliseconds when only the other one is held.
     */
    private Date[] datesAsDate;
    private long[] datesAsLong;

    private int rowCount;
    private int columnCount;

    /**
     * Externalization creates instances through this public no-argument constructor before calling
     * readExternal.
     */
    public CacheTimedMatrixModel() {
    }

    public CacheTimedMatrixModel(TimedMatrixModel matrixModel) {
        // The defaults keep no availability grid and store times as longs only.
        this(matrixModel, true, true, false);
    }

    public CacheTimedMatrixModel(TimedMatrixModel matrixModel, boolean allAvailable, boolean datesAsLong, boolean datesAsDate) {
        // Initialization
        columnCount = matrixModel.getColumnCount();
        rowCount = matrixModel.getRowCount();

        array = new double[rowCount][columnCount];

        name = new Object[columnCount];
        datesName = matrixModel.getDatesName();

        // Getting values
        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            name[column] = matrixModel.getColumnName(column);
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                // Unavailable cells keep the array's default of 0.0. When allAvailable is true no
                // grid is kept, so isAvailable later reports those zeros as available values.
                if (matrixModel.isAvailable(row, column)) {
                    array[row][column] = matrixModel.getDouble(row, column);
                }
            }
        }

        if (!allAvailable) {
            isAvailable = new boolean[rowCount][columnCount];
            for (int column = 0; column < matrixModel.getColumnCount(); column++) {
                for (int row = 0; row < matrixModel.getRowCount(); row++) {
                    isAvailable[row][column] = matrixModel.isAvailable(row, column);
                }
            }

        } else {
            isAvailable = null;
        }

        if (datesAsLong) {
            this.datesAsLong = new long[rowCount];
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                this.datesAsLong[row] = matrixModel.getTimestamp(row).getTime();
            }
        } else {
            this.datesAsLong = null;
        }


        if (datesAsDate) {
            this.datesAsDate = new Date[rowCount];
            for (int row = 0; row < matrixModel.getRowCount(); row++) {
                this.datesAsDate[row] = matrixModel.getTimestamp(row);
            }
        } else {
            this.datesAsDate = null;
        }

    }

    public Date getTimestamp(int row) {
        return datesAsDate != null ? datesAsDate[row] : new Date(datesAsLong[row]);
    }

    public long getTime(int row) {
        return datesAsLong != null ? datesAsLong[row] : datesAsDate[row].getTime();
    }

    @Override
    public boolean isAvailable(int row, int column) {
        if (isAvailable != null && !isAvailable[row][column]) {
            return false;
        }
        return true;
    }

    /**
     * @return the name of the dates column
     */
    public Object getDatesName() {
        return datesName;
    }

    @Override
    public Object getColumnName(int column) {
        return name[column];
    }

    @Override
    public int getColumnIndex(Object name) {
        // Unlike the stat models, this stops at the first matching name, and returns -1 when
        // nothing matches.
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public Class getClass(int column) {
        return Double.class;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public double getDouble(int row, int column) {
        // An out-of-range row or column is caught here, reported on standard error, and answered
        // with NaN instead of an exception.
        try {
            return array[row][column];
        } catch (Exception e) {
            System.err.println("Error at " + row + ", " + column);
            return Double.NaN;
        }
    }

    public void writeExternal(java.io.ObjectOutput out) throws IOException {
        // This format marker is read back by readExternal: any value above 10000 selects the
        // flagged layout, and 10000 selects the older one.
        out.writeInt(10100);

        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());
        // These three flags, in this order, tell the reader whether a grid follows and which time
        // sections to expect. This writer always sends times as longs only.
        out.writeBoolean(isAvailable != null);
        out.writeBoolean(false); // dates are not written as Date objects
        out.writeBoolean(true); // dates are written as longs

        // Write column labels
        for (int column = 0; column < getColumnCount(); column++) {
            out.writeObject(name[column]);
        }

        if (isAvailable != null) {
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    out.writeBoolean(isAvailable[row][column]);
                }
            }
        }

        for (int row = 0; row < getRowCount(); row++) {
            for (int column = 0; column < getColumnCount(); column++) {
                // Only cells marked available are written, and the reader skips the same cells, so
                // both sides must apply the same condition to stay aligned.
                if (isAvailable == null || isAvailable(row, column)) {
                    out.writeDouble(array[row][column]);
                }
            }
        }

        // Write datesName
        out.writeObject(datesName);

        // Write times
        for (int row = 0; row < getRowCount(); row++) {
            // getTimestamp works from either stored time array, so the longs written match the
            // flags above whichever array this instance holds.
            out.writeLong(getTimestamp(row).getTime());
        }
    }

    public void readExternal(java.io.ObjectInput in) throws IOException, ClassNotFoundException {
        // Read version and size
        int version = in.readInt();

        // The older layout always carries an availability grid and stores Dates as objects, with
        // no flags.
        if (version == 10000) {
            // First version
            rowCount = in.readInt();
            columnCount = in.readInt();

            name = new Object[columnCount];
            isAvailable = new boolean[rowCount][columnCount];
            array = new double[rowCount][columnCount];

            // Get columnNames
            for (int column = 0; column < columnCount; column++) {
                name[column] = in.readObject();
            }

            // Read isAvailable
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    isAvailable[row][column] = in.readBoolean();
                }
            }

            // Read Array
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    // The grid is needed only to know which cells were written. Once the values
                    // are read it is dropped, so a loaded old file reports every cell available,
                    // with 0.0 in the cells that were skipped.
                    if (isAvailable(row, column)) {
                        array[row][column] = in.readDouble();
                    }
                }
            }
            isAvailable = null;

            datesName = in.readObject();

            // Read dates
            this.datesAsDate = new Date[rowCount];
            for (int row = 0; row < getRowCount(); row++) {
                this.datesAsDate[row] = (Date) in.readObject();
            }
        } else if (version > 10000) {
            // Second version

            // Read rowCount and columnCount
            rowCount = in.readInt();
            columnCount = in.readInt();

            // These local flags shadow the fields of the same names, hence the this. prefixes
            // below where the fields are meant.
            boolean isAvailable = in.readBoolean();
            boolean datesAsDate = in.readBoolean();
            boolean datesAsLong = in.readBoolean();

            // Initialize
            name = new Object[columnCount];
            array = new double[rowCount][columnCount];

            // Get columnNames
            for (int column = 0; column < columnCount; column++) {
                name[column] = in.readObject();
            }

            // Read isAvailable
            if (isAvailable) {
                this.isAvailable = new boolean[rowCount][columnCount];
                for (int row = 0; row < getRowCount(); row++) {
                    for (int column = 0; column < getColumnCount(); column++) {
                        this.isAvailable[row][column] = in.readBoolean();
                    }
                }
            }

            // Read Array
            for (int row = 0; row < getRowCount(); row++) {
                for (int column = 0; column < getColumnCount(); column++) {
                    // This mirrors the write condition: it reads a double only for cells the saved
                    // grid marks available, or for every cell when no grid was saved.
                    if (this.isAvailable == null || isAvailable(row, column)) {
                        array[row][column] = in.readDouble();
                    }
                }
            }

            // Read datesName
            datesName = in.readObject();

            // Read datesAsDate
            if (datesAsDate) {
                // Either or both time sections may follow, in this Date-then-long order, matching
                // the flags read above.
                this.datesAsDate = new Date[rowCount];
                for (int row = 0; row < getRowCount(); row++) {
                    this.datesAsDate[row] = (Date) in.readObject();
                }
            }

            // Read datesAsLong
            if (datesAsLong) {
                this.datesAsLong = new long[rowCount];
                for (int row = 0; row < getRowCount(); row++) {
                    this.datesAsLong[row] = in.readLong();
                }
            }
        }
    }

}// :~
