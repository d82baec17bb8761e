/*
 * Stores a growing timed matrix as one double array per row, with a parallel list of timestamps,
 * fixed column labels and a time label. addRow appends to both lists together, which keeps row i
 * of the values aligned with timestamp i. The main method builds a small sample and wraps it in
 * SerializableTimedMatrix. It then writes it to a file through gzip object serialization, reads it
 * back and prints the table before and after.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.util.io.CustomObjectInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class RowMajorTimedMatrixModel extends AbstractTimedMatrix {
    /**
     * The labels fix the column count; row arrays are not checked against it.
     */
    private final Object[] labels;
    private final Object timeLabel;
    private final ArrayList timestamps;
    private final ArrayList rows;

    public RowMajorTimedMatrixModel(Object[] labels, Object timeLabel) {
        this.labels = labels;
        this.timeLabel = timeLabel;
        timestamps = new ArrayList();
        rows = new ArrayList();
    }

    public Object getColumnName(int column) {
        return labels[column];
    }

    public Object getTimeLabel() {
        return timeLabel;
    }

    /**
     * A cell counts as holding a value unless it is NaN.
     */
    public boolean hasValueAt(int row, int column) {
        return !Double.isNaN(((double[]) rows.get(row))[column]);
    }

    public int getColumnCount() {
        return labels.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    public double getDouble(int row, int column) {
        return ((double[]) rows.get(row))[column];
    }

    public Date getTimestamp(int row) {
        return (Date) timestamps.get(row);
    }

    /**
     * The array is kept as given, not copied, so later writes by the caller show through
     * getDouble.
     */
    public void addRow(Date timestamp, double[] values) {
        timestamps.add(timestamp);
        rows.add(values);
    }

    public static void main(String args[]) {
        final File out = new File("test.mts");

        RowMajorTimedMatrixModel matrix = new RowMajorTimedMatrixModel(new Object[]{"Bid", "Ask"}, "Timestamp");
        matrix.addRow(new Date(), new double[]{2.322, 2.323});
        matrix.addRow(new Date(), new double[]{2.323, 2.325});
        matrix.addRow(new Date(), new double[]{2.323, 2.322});
        matrix.addRow(new Date(), new double[]{2.633, 2.700});
        matrix.addRow(new Date(), new double[]{2.700, 2.701});
        // This row has no Ask value, marked with NaN.
        matrix.addRow(new Date(), new double[]{2.700, Double.NaN});
        matrix.addRow(new Date(), new double[]{2.324, 2.325});
        matrix.addRow(new Date(), new double[]{2.326, 2.327});
        matrix.addRow(new Date(), new double[]{2.328, 2.329});
        matrix.addRow(new Date(), new double[]{2.330, 2.331});

        // The one-argument constructor keeps no mask and stores timestamps as milliseconds.
        SerializableTimedMatrix sm = new SerializableTimedMatrix(matrix);
        printMatrix(sm);

        try (GZIPOutputStream o = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(out)))) {
            ObjectOutputStream os = new ObjectOutputStream(o);
            os.writeObject(sm);
            // The object stream is flushed before finish, so all buffered object data reaches the
            // gzip stream before its trailer is written.
            os.flush();
            o.finish();
            o.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try (BufferedInputStream in=new BufferedInputStream(new GZIPInputStream(new FileInputStream(out)))) {
            // Reads back through gzip decompression and CustomObjectInputStream; the cast holds
            // because SerializableTimedMatrix implements TimedMatrix.
            ObjectInputStream is = new CustomObjectInputStream(in);
            TimedMatrix tm = (TimedMatrix) is.readObject();
            printMatrix(tm);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a tab-separated table: a header of the time label and column names, then one line per
     * row with its timestamp and values, then a blank line.
     */
    private static void printMatrix(TimedMatrix m) {
        System.out.print(m.getTimeLabel() + "\t");
        for (int c = 0; c < m.getColumnCount(); c++) {
            System.out.print(m.getColumnName(c));
            if (c < m.getColumnCount() - 1) {
                System.out.print("\t");
            }
        }

        System.out.println();

        for (int r = 0; r < m.getRowCount(); r++) {
            System.out.print(m.getTimestamp(r) + "\t");
            for (int c = 0; c < m.getColumnCount(); c++) {
                System.out.print(m.getDouble(r, c));
                if (c < m.getColumnCount() - 1) {
                    System.out.print("\t");
                }
            }
            System.out.println();
        }

        System.out.println();
    }
}
