/*
 * Checks that a Procrustes fit undoes a rotation, a scaling and a shift of three points.
 */
package com.daltevex.util.math;

import static org.junit.Assert.assertEquals;

import Jama.Matrix;

import org.junit.Test;

public class ProcrustesTransformationTest {

    @Test
    public void rotatedScaledAndShiftedPointsFitTheReference() {
        Matrix ref = new Matrix(new double[][]{{0, 0}, {1, 0}, {0, 1}});
        // fit is ref turned 90°, doubled and moved by (5, 5): (1, 0) becomes (5, 7) and (0, 1)
        // becomes (3, 5), hence a scaling factor of 0.5 back to ref.
        Matrix fit = new Matrix(new double[][]{{5, 5}, {5, 7}, {3, 5}});
        ProcrustesTransformation p = new ProcrustesTransformation(ref, fit);
        assertEquals(0.5, p.getScalingFactor(), 1e-9);
        Matrix mapped = p.applyTransformation(fit);
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 2; j++) {
                assertEquals(ref.get(i, j), mapped.get(i, j), 1e-9);
            }
        }
    }
}
