/*
 * Builds one-column tables from text and checks how the range classes bound them: plain extremes,
 * a two-sigma band, unions of two ranges, and the per-column matrix.
 */
package com.daltevex.util.range;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataModels;
import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.matrix.range.ColumnRangeMatrix;

import java.io.StringReader;

import org.junit.Test;

public class RangeTest {

    /**
     * Writes the text form the loader reads: the column name, the type line, then one value per
     * line, with NaN written as an empty cell.
     */
    private static MatrixModel column(String name, double... values) {
        StringBuilder s = new StringBuilder(name + "\nDouble\n");
        for (double v : values) {
            s.append(Double.isNaN(v) ? "" : String.valueOf(v)).append('\n');
        }
        return new SimpleMatrixModel(DataModels.load(new StringReader(s.toString())));
    }

    @Test
    public void statsRangeClipsToTwoSigma() {
        MatrixModel m = column("x", 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, Double.NaN);
        StatsRange r = new StatsRange(m, "x");
        assertEquals(0, r.getMin(), 0);
        // Nine zeros and a ten give mean 1 and population standard deviation 3, so the band mean ±
        // 2σ runs from -5 to 7. Kept within the data's 0 to 10, that yields the expected 0 and 7,
        // with the empty cell left out of the statistics.
        assertEquals(7, r.getMax(), 1e-9);
        MinMaxRange mm = new MinMaxRange(m, "x");
        assertEquals(10, mm.getMax(), 0);
        // Combining two ranges keeps the wider bounds: -1 from the fixed range and 7 from the
        // sigma range.
        MinMaxRange both = new MinMaxRange(r, new MinMaxRange(-1, 3));
        assertEquals(-1, both.getMin(), 0);
        assertEquals(7, both.getMax(), 1e-9);
        // The column matrix reports the raw 10 and 0, not the clipped band.
        ColumnRangeMatrix c = new ColumnRangeMatrix(m);
        assertEquals(10, c.getDouble(0, 0), 0);
        assertEquals(0, c.getDouble(1, 0), 0);
    }

    @Test
    public void sigmaRangeOfTheTable() {
        MatrixModel m = column("Age", 0, 0, 0, 0, 0, 0, 0, 0, 0, 10);
        SigmaRange r = new SigmaRange(m, "Age");
        assertEquals(0, r.getMin(), 0);
        assertEquals(7, r.getMax(), 1e-9);
        // Same union rule: the plain range's 10 beats the sigma range's 7.
        Range both = new Range(r, new Range(m, "Age"));
        assertEquals(10, both.getMax(), 0);
    }
}
