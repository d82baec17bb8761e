/*
 * Copies a TimedMatrix into plain arrays so it can be written and restored through Externalizable.
 * The copying constructor decides whether an availability mask is kept and whether timestamps are
 * held as milliseconds, as Date objects or both. writeExternal and readExternal then carry the
 * labels, cell values and timestamps in one fixed order. readExternal accepts the current layout
 * and an older one tagged 10000, and the accessors read only the arrays that these methods fill.
 */
package com.daltevex.data.matrix.timed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

public final class SerializableTimedMatrix extends AbstractTimedMatrix implements Externalizable {
    static final long serialVersionUID = -4851670709070124343L;

    /**
     * Written first by writeExternal; any value above 10000 makes readExternal use the flagged
     * layout.
     */
    private final static int VERSION = 10100;

    private double[][] values;
    /**
     * Null when no mask is kept, and then every cell counts as available.
     */
    private boolean[][] definedMask;
    private Date[] timestamps;
    private long[] timestampMillis;

    private Object timeLabel;
    private Object[] labels;

    private int rowCount;
    private int columnCount;

    /**
     * Externalizable deserialization needs this public no-argument constructor; readExternal then
     * fills the fields.
     */
    public SerializableTimedMatrix() {
    }

    public SerializableTimedMatrix(TimedMatrix matrix) {
        this(matrix, true, true, false);
    }

    /**
     * With symmetric true no mask is kept, so undefined source cells read back as 0.0 and
     * isAvailable reports true for them.
     */
    public SerializableTimedMatrix(TimedMatrix matrix, boolean symmetric, boolean timestampsAsLong, boolean timestampAsDate) {
        columnCount = matrix.getColumnCount();
        rowCount = matrix.getRowCount();

        // Cells the source reports as unavailable are skipped and keep Java's default of 0.0.
        values = new double[rowCount][columnCount];
        labels = new Object[columnCount];
        timeLabel = matrix.getTimeLabel();

        for (int c = 0; c < matrix.getColumnCount(); c++) {
            labels[c] = matrix.getColumnName(c);
            for (int r = 0; r < matrix.getRowCount(); r++) {
                if (!matrix.isAvailable(r, c)) {
                    continue;
                }
                values[r][c] = matrix.getDouble(r, c);
            }
        }

        if (!symmetric) {
            definedMask = new boolean[rowCount][columnCount];
            for (int c = 0; c < matrix.getColumnCount(); c++) {
                for (int r = 0; r < matrix.getRowCount(); r++) {
                    definedMask[r][c] = matrix.isAvailable(r, c);
                }
            }
        } else {
            definedMask = null;
        }

        // At least one of the two timestamp flags must be true, because getTimestamp reads
        // timestampMillis whenever timestamps is null.
        if (timestampsAsLong) {
            timestampMillis = new long[rowCount];
            for (int r = 0; r < matrix.getRowCount(); r++) {
                timestampMillis[r] = matrix.getTimestamp(r).getTime();
            }
        } else {
            timestampMillis = null;
        }
        if (timestampAsDate) {
            timestamps = new Date[rowCount];
            for (int r = 0; r < matrix.getRowCount(); r++) {
                timestamps[r] = matrix.getTimestamp(r);
            }
        } else {
            timestamps = null;
        }
    }

    @Override
    public Date getTimestamp(int row) {
        // Date objects take precedence; otherwise a new Date is built from the stored milliseconds
        // on each call.
        return timestamps != null ? timestamps[row] : new Date(timestampMillis[row]);
    }

    public boolean isAvailable(int r, int c) {
        if (definedMask != null && !definedMask[r][c]) {
            return false;
        }
        return true;
    }

    @Override
    public Object getTimeLabel() {
        return timeLabel;
    }

    @Override
    public Object getColumnName(int column) {
        return labels[column];
    }

    @Override
    public int getColumnIndex(Object label) {
        int index = -1;
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equals(label)) {
                index = i;
                // The scan stops at the first matching label.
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

    public double getDouble(int r, int c) {
        // An out-of-range index is reported on standard error and answered with NaN instead of an
        // exception.
        try {
            return values[r][c];
        } catch (Exception e) {
            System.err.println("Error at " + r + ", " + c);
        }
        return Double.NaN;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Layout: version, row and column counts, three flags (mask, dates, millis), labels,
        // optional mask, values, time label, then one long per row.
        out.writeInt(VERSION);

        out.writeInt(getRowCount());
        out.writeInt(getColumnCount());

        final boolean symmetric = definedMask == null;
        out.writeBoolean(!symmetric);

        // Timestamps are never written as Date objects...
        out.writeBoolean(false);

        // ...but always as milliseconds.
        out.writeBoolean(true);

        for (int c = 0; c < getColumnCount(); c++) {
            out.writeObject(labels[c]);
        }

        if (!symmetric) {
            for (int r = 0; r < getRowCount(); r++) {
                for (int c = 0; c < getColumnCount(); c++) {
                    out.writeBoolean(definedMask[r][c]);
                }
            }
        }

        for (int r = 0; r < getRowCount(); r++) {
            for (int c = 0; c < getColumnCount(); ++c) {
                // Without a mask every cell is written; with one, only defined cells are, e.g. a
                // 2x2 mask with one false entry writes three doubles.
                if (symmetric || isAvailable(r, c)) {
                    out.writeDouble(values[r][c]);
                }
            }
        }

        out.writeObject(timeLabel);
        for (int r = 0; r < getRowCount(); r++) {
            // getTimestamp serves either storage, so the millisecond list is complete whichever
            // form the constructor kept.
            out.writeLong(getTimestamp(r).getTime());
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        final int version = in.readInt();
        // The older layout always carries a mask and stores timestamps as serialized Date objects.
        if (version == 10000) {
            rowCount = in.readInt();
            columnCount = in.readInt();

            labels = new Object[columnCount];

            definedMask = new boolean[rowCount][columnCount];

            values = new double[rowCount][columnCount];

            for (int c = 0; c < columnCount; ++c) {
                labels[c] = in.readObject();
            }

            for (int r = 0; r < getRowCount(); r++) {
                for (int c = 0; c < getColumnCount(); c++) {
                    definedMask[r][c] = in.readBoolean();
                }
            }

            for (int r = 0; r < getRowCount(); r++) {
                for (int c = 0; c < getColumnCount(); ++c) {
                    if (isAvailable(r, c)) {
                        values[r][c] = in.readDouble();
                    }
                }
            }

            // The mask is dropped once the values are read, so afterwards isAvailable reports every
            // cell, including unread zeros, as defined.
            definedMask = null;

            timeLabel = in.readObject();
            timestamps = new Date[rowCount];
            for (int r = 0; r < getRowCount(); r++) {
                timestamps[r] = (Date) in.readObject();
            }
        } else if (version > 10000) {
            rowCount = in.readInt();
            columnCount = in.readInt();

            // The flags are read in the order writeExternal wrote them.
            final boolean hasDefinedMask = in.readBoolean();

            final boolean writeDates = in.readBoolean();

            final boolean writeMillis = in.readBoolean();

            labels = new Object[columnCount];

            values = new double[rowCount][columnCount];

            for (int c = 0; c < columnCount; ++c) {
                labels[c] = in.readObject();
            }

            if (hasDefinedMask) {
                definedMask = new boolean[rowCount][columnCount];
                for (int r = 0; r < getRowCount(); r++) {
                    for (int c = 0; c < getColumnCount(); c++) {
                        definedMask[r][c] = in.readBoolean();
                    }
                }
            }

            for (int r = 0; r < getRowCount(); r++) {
                for (int c = 0; c < getColumnCount(); ++c) {
                    // A fresh instance has no mask, so without one every cell is read in row-major
                    // order, matching the writer.
                    if (definedMask == null || isAvailable(r, c)) {
                        values[r][c] = in.readDouble();
                    }
                }
            }

            timeLabel = in.readObject();

            // Data from writeExternal has writeDates false and writeMillis true, so only
            // timestampMillis is rebuilt.
            if (writeDates) {
                timestamps = new Date[rowCount];
                for (int r = 0; r < getRowCount(); r++) {
                    timestamps[r] = (Date) in.readObject();
                }
            }
            if (writeMillis) {
                timestampMillis = new long[rowCount];
                for (int r = 0; r < getRowCount(); r++) {
                    timestampMillis[r] = in.readLong();
                }
            }
        }
    }

}
