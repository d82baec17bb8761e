/*
 * Loads and saves number matrices and builds MatrixModels from data models and arrays. It also
 * computes column statistics, scaling and calibration. Missing cells are tracked through
 * isAvailable, from loading through saving and loading again. Each result is checked against
 * hand-worked numbers.
 */
package com.daltevex.data.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.stat.ColumnCorrelationMatrixModel;
import com.daltevex.data.matrix.stat.MinMaxMatrixModel;
import com.daltevex.data.matrix.stat.StatMatrixModel;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MatrixModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadTxtKeepsTheNumericColumnsAndSaveTxtWritesThemBack() throws Exception {
        File in = tmp.newFile("t.txt");
        // The Integer column is kept as a numeric column along with the Double column, giving two
        // columns.
        Files.write(in.toPath(), "A\tB\nInteger\tDouble\n1\t2.5\n3\t\n".getBytes("UTF-8"));
        MatrixModel m = MatrixHelper.loadTxt(in.getPath());
        assertEquals(2, m.getColumnCount());
        assertEquals("B", m.getColumnName(1));
        assertEquals(2.5, m.getDouble(0, 1), 0);
        assertFalse(m.isAvailable(1, 1));
        File out = new File(tmp.getRoot(), "o.txt");
        // Saving and loading again keeps the missing cell missing.
        MatrixHelper.saveTxt(m, out.getPath());
        MatrixModel back = MatrixHelper.loadTxt(out.getPath());
        // The integer 3 comes back as 3.0.
        assertEquals(3.0, back.getDouble(1, 0), 0);
        assertFalse(back.isAvailable(1, 1));
        // A short row is missing its last cells.
        Files.write(in.toPath(), "A\tB\nDouble\tDouble\n1\t2\n3\n".getBytes("UTF-8"));
        MatrixModel shortRow = MatrixHelper.loadTxt(in.getPath());
        assertEquals(3.0, shortRow.getDouble(1, 0), 0);
        assertFalse(shortRow.isAvailable(1, 1));
    }

    @Test
    public void simpleMatrixModelTakesOnlyNumberColumnsOfADataModel() {
        DataModel d = DataHelper.loadTxt(new StringReader("S\tI\tD\nString\tInteger\tDouble\na\t1\t2.5\nb\t\t4\n"));
        MatrixModel m = new SimpleMatrixModel(d);
        assertEquals(2, m.getColumnCount());
        assertEquals("I", m.getColumnName(0));
        assertEquals(4.0, m.getDouble(1, 1), 0);
        assertFalse(m.isAvailable(1, 0));
    }

    @Test
    public void statisticsPerColumn() {
        // Column 0 holds 2, 4, 6 and column 1 holds 1, 2, 3, exactly half of column 0.
        MatrixModel m = new SimpleMatrixModel(new double[][]{{2, 1}, {4, 2}, {6, 3}});
        StatMatrixModel stat = new StatMatrixModel(m);
        assertEquals(4.0, stat.getAvg(0), 1e-12);
        // The deviations from 4 are -2, 0 and 2, and their squares sum to 8. Dividing by the 3
        // cells, not by 2, gives sqrt(8/3).
        assertEquals(Math.sqrt(8.0 / 3), stat.getStdev(0), 1e-12);
        MinMaxMatrixModel minmax = new MinMaxMatrixModel(m);
        assertEquals(2.0, minmax.getMin(0), 0);
        // The range is 6 - 2 = 4.
        assertEquals(4.0, minmax.getRange(0), 0);
        // One column is a fixed multiple of the other, so the correlation is 1.
        assertEquals(1.0, new ColumnCorrelationMatrixModel(m).getDouble(0, 1), 1e-12);
    }

    @Test
    public void medianScaledMapsMinCutAndMaxOntoTheTargets() {
        MatrixModel m = new SimpleMatrixModel(new double[][]{{2}, {6}, {10}, {4}, {8}});
        // The min 2 maps to 0, the cut at 6 maps to 0.5 and the max 10 maps to 1.
        MatrixModel s = new MedianScaledMatrixModel(m, new MinMaxMatrixModel(m), 0, 1, 6, 0.5, false);
        assertEquals(0.0, s.getDouble(0, 0), 1e-12);
        assertEquals(0.5, s.getDouble(1, 0), 1e-12);
        assertEquals(1.0, s.getDouble(2, 0), 1e-12);
        // 4 lies halfway between 2 and 6, so it maps halfway between 0 and 0.5. Likewise 8 lies
        // halfway between 6 and 10 and maps to 0.75.
        assertEquals(0.25, s.getDouble(3, 0), 1e-12);
        assertEquals(0.75, s.getDouble(4, 0), 1e-12);
    }

    @Test
    public void calibrationSkipsNaNAndInfiniteCells() {
        MatrixModel m = new SimpleMatrixModel(new double[][]{{1, Double.NaN}, {3, Double.POSITIVE_INFINITY}});
        // Average of the usable cells is 2, so the factor is 1 * 0.5 / 2.
        MatrixModel c = new CalibratedMatrixModel(m, 0.5, 1);
        // 3 times the factor 0.25 gives 0.75.
        assertEquals(0.75, c.getDouble(1, 0), 1e-12);
    }
}
