/*
 * Checks three MinmaxModel variants and the union of two ranges on one column that includes a NaN.
 */
package com.daltevex.util.minmax;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.matrix.MatrixModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.matrix.vector.SimpleVectorModel;

import org.junit.Test;

public class MinmaxModelTest {

    /**
     * Column 0 holds 1, 2, 9 and a NaN, which the range skips.
     */
    private final MatrixModel m = new SimpleMatrixModel(new double[][]{{1}, {2}, {9}, {Double.NaN}});

    @Test
    public void simpleRangeSkipsMissingValues() {
        MinmaxModel r = new SimpleMinmaxModel(m, 0);
        assertEquals(1.0, r.getMinimum(), 0);
        assertEquals(9.0, r.getMaximum(), 0);
        assertEquals(8.0, r.getRange(), 0);
        // The union takes the lower minimum, -3, and the higher maximum, 9.
        MinmaxModel union = new SimpleMinmaxModel(r, new SimpleMinmaxModel(-3, 4));
        assertEquals(-3.0, union.getMinimum(), 0);
        assertEquals(9.0, union.getMaximum(), 0);
    }

    @Test
    public void centerAverageIsSymmetricAroundTheMean() {
        // The mean is 4 and the farthest value lies 5 away, so the range is 4 ± 5.
        MinmaxModel r = new CenterAverageMinmaxModel(new SimpleVectorModel(new double[]{1, 2, 9}));
        assertEquals(-1.0, r.getMinimum(), 1e-12);
        assertEquals(9.0, r.getMaximum(), 1e-12);
    }

    @Test
    public void stdDevCapsTheRangeAtTwoDeviations() {
        MatrixModel wide = new SimpleMatrixModel(new double[][]{{0}, {0}, {0}, {0}, {0}, {0}, {0}, {0}, {0}, {100}});
        // 30 is the population deviation, √((9·10² + 90²)/10) = √900; the lower bound 10 − 60 =
        // −50 lies below the data, so the data minimum 0 is kept.
        MinmaxModel r = new StdDevMinmaxModel(wide, "Column 0");
        // Mean 10, deviation 30: the maximum is capped at 70, the minimum stays 0.
        assertEquals(0.0, r.getMinimum(), 1e-9);
        assertEquals(70.0, r.getMaximum(), 1e-9);
    }
}
