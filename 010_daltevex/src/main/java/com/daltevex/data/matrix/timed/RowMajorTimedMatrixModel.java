/*
 * Keeps a timed matrix in memory as a list of dates and a list of row arrays. addRow grows both
 * lists together, so index i in each refers to the same row. Column names and the dates column
 * name are fixed at construction, and the column count comes from the names array rather than from
 * the row arrays. Reads index straight into the lists, and a NaN cell counts as unavailable. main
 * builds a small two-column sample and wraps it in CacheTimedMatrixModel. It prints that wrapper,
 * writes it gzip-compressed with Java serialization, reads it back through
 * DaltevexObjectInputStream and prints it again.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.util.serial.DaltevexObjectInputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Row-major implementation of the timed matrix model interface.
 */
public class RowMajorTimedMatrixModel extends AbstractTimedMatrixModel {
    /**
     * The caller's array is kept as given, so later changes to it show through getColumnName and
     * getColumnCount.
     */
    private final Object[] names;
    private final Object datesName;
    /**
     * dates and matrix stay the same length because addRow is the only method that appends, and it
     * appends to both.
     */
    private final ArrayList<Date> dates;
    private final ArrayList<double[]> matrix;

    public RowMajorTimedMatrixModel(Object[] names, Object datesName) {
        this.names = names;
        this.datesName = datesName;
        dates = new ArrayList<Date>();
        matrix = new ArrayList<double[]>();
    }

    @Override
    public Object getColumnName(int column) {
        return names[column];
    }

    public Object getDatesName() {
        return datesName;
    }

    /**
     * NaN marks a missing cell. A row array shorter than names throws
     * ArrayIndexOutOfBoundsException here and in getDouble.
     */
    public boolean isAvailable(int row, int column) {
        return !Double.isNaN(matrix.get(row)[column]);
    }

    public int getColumnCount() {
        return names.length;
    }

    public int getRowCount() {
        return matrix.size();
    }

    public double getDouble(int row, int column){
        return matrix.get(row)[column];
    }

    /**
     * Milliseconds since the epoch, taken from the stored Date of that row.
     */
    public long getTime(int row) {
        return dates.get(row).getTime();
    }

    @Override
    public Date getTimestamp(int row) {
        return dates.get(row);
    }

    /**
     * Both arguments are stored as references without a length check. Changing the values array
     * afterwards changes the stored row.
     */
    public void addRow(Date timestamp, double[] values) {
        dates.add(timestamp);
        matrix.add(values);
    }

    public static void main(String[] args) {
        final File file = new File("test.mts");
        final Object[] names = {"Bid", "Ask"};

        final Object datesName = "Timestamp";

        RowMajorTimedMatrixModel rowMajorTimedMatrixModel = new RowMajorTimedMatrixModel(names, datesName);
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.322, 2.323});
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.323, 2.325});
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.323, 2.322});
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.633, 2.700});
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.700, 2.701});
        // This row puts a NaN in the Ask column, so isAvailable(5, 1) is false and the printout
        // shows NaN.
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.700, Double.NaN});
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.324, 2.325});
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.326, 2.327});
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.328, 2.329});
        rowMajorTimedMatrixModel.addRow(new Date(), new double[]{2.330, 2.331});

        // The cached wrapper, not the row-major model itself, is what gets printed and serialized
        // below.
        final TimedMatrixModel outMatrixModel = new CacheTimedMatrixModel(rowMajorTimedMatrixModel);

        printMatrix(outMatrixModel);

        // try-with-resources closes the gzip stream and the file stream beneath it, even when
        // writing fails.
        try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(gzipOutputStream);
            objectOutputStream.writeObject(outMatrixModel);
            objectOutputStream.flush();
            // The ObjectOutputStream is never closed. Flushing it first pushes the serialized
            // bytes into the gzip stream, and finish then writes the remaining compressed data and
            // the gzip trailer.
            gzipOutputStream.finish();
            gzipOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The streams are layered in reverse of the writing order: file, then gunzip, then
            // buffer, then the object stream on top.
            InputStream in = new BufferedInputStream(new GZIPInputStream(new FileInputStream(file)));
            try {
                ObjectInputStream oin = new DaltevexObjectInputStream(in);

                // If the file holds some other type, the cast throws ClassCastException, which the
                // catch below reports.
                final TimedMatrixModel inMatrixModel = (TimedMatrixModel) oin.readObject();
                printMatrix(inMatrixModel);
                oin.close();
            } finally {
                // The finally block closes the input even when readObject throws.
                in.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints a tab-separated header of the dates name and the column names, then one line per row
     * with the Date.toString timestamp and the values, then a blank line. No tab follows the last
     * column.
     */
    private static void printMatrix(TimedMatrixModel matrixModel) {
        System.out.print(matrixModel.getDatesName() + "\t");
        for (int column = 0; column < matrixModel.getColumnCount(); column++) {
            System.out.print(matrixModel.getColumnName(column));
            if (column < matrixModel.getColumnCount() - 1) {
                System.out.print("\t");
            }
        }
        System.out.println();

        for (int row = 0; row < matrixModel.getRowCount(); row++) {
            System.out.print(matrixModel.getTimestamp(row) + "\t");

            for (int column = 0; column < matrixModel.getColumnCount(); column++) {
                System.out.print(matrixModel.getDouble(row, column));
                if (column < matrixModel.getColumnCount() - 1) {
                    System.out.print("\t");
                }
            }
            System.out.println();

        }
        System.out.println();
    }
}
