/*
 * Exercises vector models that wrap a source vector or a matrix: quartiles, normalization, min-max
 * scaling, per-value functions, a PCA projection and a view of one matrix row. Each test builds
 * its input from SimpleVectorModel or SimpleMatrixModel and checks the derived values, their
 * availability and the row count.
 */
package com.daltevex.data.matrix.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.matrix.vector.function.ExpFunction;
import com.daltevex.data.matrix.vector.function.LogFunction;

import org.junit.Test;

public class VectorModelTest {

    /**
     * Six values, with the sixth (0) marked unavailable, so the derived models should see only 5,
     * 1, 4, 2, 3.
     */
    private final VectorModel v = new SimpleVectorModel("v", new double[]{5, 1, 4, 2, 3, 0}, new boolean[]{true, true, true, true, true, false});

    @Test
    public void quartilesOfTheSortedAvailableValues() {
        QuartilesVectorModel q = new QuartilesVectorModel(v);
        // The unavailable value is dropped and the rest are sorted to 1, 2, 3, 4, 5, which gives 5
        // rows, median 3, quartiles 2 and 4, and high value 5.
        assertEquals(5, q.getRowCount());
        assertEquals(1.0, q.getDouble(0), 0);
        assertEquals(3.0, q.getMedianValue(), 0);
        assertEquals(2.0, q.getLowerQuartile(), 0);
        assertEquals(4.0, q.getUpperQuartile(), 0);
        assertEquals(5.0, q.getHighValue(), 0);
    }

    @Test
    public void normalizedAndScaledUseTheAvailableValues() {
        VectorModel n = new NormalizedVectorModel(new SimpleVectorModel(new double[]{3, 4}));
        // The vector (3, 4) has length 5, so its first entry becomes 3 / 5 = 0.6.
        assertEquals(0.6, n.getDouble(0), 1e-12);
        VectorModel s = new ScaledVectorModel(v);
        // Scaling runs over the available range from 1 to 5: (5 - 1) / 4 = 1 and (1 - 1) / 4 = 0,
        // while index 5 stays unavailable.
        assertEquals(1.0, s.getDouble(0), 1e-12);
        assertEquals(0.0, s.getDouble(1), 1e-12);
        assertFalse(s.isAvailable(5));
    }

    @Test
    public void functionVectorsAskTheFunctionForItsDomain() {
        VectorModel log = new FunctionVectorModel(new SimpleVectorModel(new double[]{100, -1}), new LogFunction());
        // The log of 100 is 2, so LogFunction works in base 10 here; -1 is outside its domain and
        // comes out unavailable, whereas exp accepts -1.
        assertEquals(2.0, log.getDouble(0), 1e-12);
        assertFalse(log.isAvailable(1));
        VectorModel exp = new FunctionVectorModel(new SimpleVectorModel(new double[]{-1}), new ExpFunction());
        assertTrue(exp.isAvailable(0));
        assertEquals(Math.exp(-1), exp.getDouble(0), 1e-12);
    }

    @Test
    public void pcaProjectsOntoTheFirstComponent() {
        // Columns correlate with 0.5, so the first component is the diagonal, eigenvalue 1.5.
        VectorModel pca = new PCAVectorModel(new SimpleMatrixModel(new double[][]{{1, 0}, {0, 1}, {2, 2}}));
        assertEquals(3, pca.getRowCount());
        // Each value is the raw row projected on the unit diagonal, times the square root of the
        // eigenvalue: (1, 0) and (0, 1) both give sqrt(0.5) * sqrt(1.5), and (2, 2) gives four
        // times that; abs allows for either sign of the eigenvector.
        assertEquals(Math.sqrt(0.5) * Math.sqrt(1.5), Math.abs(pca.getDouble(0)), 1e-9);
        assertEquals(pca.getDouble(0), pca.getDouble(1), 1e-9);
        assertEquals(4 * pca.getDouble(0), pca.getDouble(2), 1e-9);
    }

    @Test
    public void aRowViewIteratesOnlyItsOwnColumns() {
        VectorIterator iterator = new RowMatrixModelVectorModel(new SimpleMatrixModel(new double[][]{{1, 2, 3, 4}}), 0, 1, 2).createVectorIterator();
        // nextRow must come before each getDouble; the view of row 0 yields columns 1 and 2 only,
        // so no third value follows.
        iterator.nextRow();
        assertEquals(2.0, iterator.getDouble(), 0);
        iterator.nextRow();
        assertEquals(3.0, iterator.getDouble(), 0);
        assertFalse(iterator.hasNextRow());
    }
}
