/*
 * Checks that a SerializableTimedMatrix built from a small two-by-two matrix keeps, after Java
 * serialization, which cells are available, the values, the timestamps and the column names.
 */
package com.daltevex.data.matrix.timed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.Test;

public class SerializableTimedMatrixTest {

    private final TimedMatrix source = new AbstractTimedMatrix() {
        // The NaN at row 0, column 1 is the cell later expected to be unavailable; row 1, column 1
        // holds the 4 read back.
        private final double[][] v = {{1.5, Double.NaN}, {2.5, 4}};

        public Date getTimestamp(int row) {
            // Row 1 gets 1000 × 2 = 2000 ms, the timestamp asserted after reading back.
            return new Date(1000L * (row + 1));
        }

        public Object getTimeLabel() {
            return "Time";
        }

        public double getDouble(int row, int column) {
            return v[row][column];
        }

        public int getRowCount() {
            return 2;
        }

        public int getColumnCount() {
            return 2;
        }
    };

    @Test
    public void snapshotKeepsTheMaskThroughSerialization() throws Exception {
        SerializableTimedMatrix m = new SerializableTimedMatrix(source, false, true, false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(m);
        out.close();
        // Reading back through a fresh stream makes the checks below run on the deserialized copy,
        // not on the original object.
        TimedMatrix back = (TimedMatrix) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertFalse(back.isAvailable(0, 1));
        assertTrue(back.isAvailable(1, 1));
        assertEquals(4, back.getDouble(1, 1), 0);
        assertEquals(2000L, back.getTimestamp(1).getTime());
        // The source overrides no column name, so "Column 1" is the name the matrix gives column
        // 1, and looking that name up returns index 1.
        assertEquals("Column 1", back.getColumnName(1));
        assertEquals(1, back.getColumnIndex("Column 1"));
    }
}
