/*
 * Builds a two-row table of a name, a date and a bid, and checks how SimpleTimedMatrixModel,
 * CacheTimedMatrixModel and SimpleTimedDataModel treat the date column as time axis. The matrix
 * keeps only numeric columns, the data model keeps the others, and both report the missing bid as
 * unavailable. One test also serializes a cached copy and reads it back.
 */
package com.daltevex.data.matrix.timed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.matrix.vector.timed.TimedVectorModel;
import com.daltevex.data.row.SimpleRowModel;
import com.daltevex.data.timed.SimpleTimedDataModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.Test;

public class SimpleTimedMatrixModelTest {

    private DataModel prices() {
        Object[] names = {"Name", "Date", "Bid"};
        Class[] classes = {String.class, Date.class, Double.class};
        RowMajorDataModel m = new RowMajorDataModel();
        m.addRowModel(new SimpleRowModel(new Object[]{"a", new Date(1000), 2.5}, classes, names));
        // The null bid in row 1 is the missing cell that each test below expects to be
        // unavailable.
        m.addRowModel(new SimpleRowModel(new Object[]{"b", new Date(2000), null}, classes, names));
        return m;
    }

    @Test
    public void timedMatrixFromADateColumn() throws Exception {
        SimpleTimedMatrixModel m = new SimpleTimedMatrixModel(prices(), "Date");
        // The String column is dropped, the date column is the time axis.
        assertEquals(1, m.getColumnCount());
        // Times come back as milliseconds: row 1's Date(2000) gives 2000.
        assertEquals(2000L, m.getTime(1));
        TimedVectorModel v = m.getTimedVectorModel(0);
        assertEquals("Bid", v.getName());
        assertEquals(2.5, v.getDouble(0), 0);
        assertEquals(new Date(1000), v.getTimestamp(0));
        // The time column yields the milliseconds as a Long, not the Date itself.
        assertEquals(2000L, m.getTimeColumnModel().getObject(1));

        // The cache keeps the missing cell through serialization when asked to.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // The same flag pattern as in the other serialization test; the cached copy is what gets
        // written.
        out.writeObject(new CacheTimedMatrixModel(m, false, true, false));
        out.close();
        TimedMatrixModel back = (TimedMatrixModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(2.5, back.getDouble(0, 0), 0);
        // Row 1, column 0 is the null bid, since Bid is the matrix's only column.
        assertFalse(back.isAvailable(1, 0));
        assertEquals(new Date(2000), back.getTimestamp(1));
    }

    @Test
    public void timedDataModelTakesTheTimeColumnOut() {
        SimpleTimedDataModel t = new SimpleTimedDataModel(prices(), "Date");
        // Only the date column is taken out: Name stays at index 0 and Bid moves to index 1.
        assertEquals(2, t.getColumnCount());
        assertEquals("Bid", t.getColumnName(1));
        assertEquals(new Date(2000), t.getTimestamp(1));
        // Row 1, column 1 is the null bid in this layout.
        assertFalse(t.isAvailable(1, 1));
    }

    @Test
    public void timedVectorsGiveTheTimeColumn() {
        TimedVectorModel v = new SimpleTimedMatrixModel(prices(), "Date").getTimedVectorModel(0);
        // The vector's time column gives the same Long milliseconds as the matrix's.
        assertEquals(2000L, v.getTimeColumnModel().getObject(1));
    }
}
