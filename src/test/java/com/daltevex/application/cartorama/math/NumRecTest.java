/*
 * Checks the Fourier routines of NumRec on small grids: cosine transforms in both directions with
 * an x derivative taken on the coefficients, a real transform used to multiply two grids into a
 * circular convolution, and two erf values. Tensors and the spectrum matrix are addressed from 1.
 */
package com.daltevex.application.cartorama.math;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class NumRecTest {

    @Test
    public void cosineCoefficientsSumBackToTheGridAndTheirDerivativesGiveTheSlope() {
        int lx = 8;
        int ly = 4;
        double[][] grid = new double[lx + 1][ly + 1];
        double[][] slope = new double[lx + 1][ly + 1];
        for (int i = 0; i <= lx; i++) {
            for (int j = 0; j <= ly; j++) {
                // cos(pi x / 8) * (1 + cos(pi y / 4)) and its x derivative.
                grid[i][j] = Math.cos(Math.PI * i / lx) * (1 + Math.cos(Math.PI * j / ly));
                slope[i][j] = -Math.PI / lx * Math.sin(Math.PI * i / lx) * (1 + Math.cos(Math.PI * j / ly));
            }
        }
        double[][] c = new double[lx + 1][];
        for (int i = 0; i <= lx; i++) {
            c[i] = grid[i].clone();
        }
        // The forward transform leaves plain amplitudes: the grid is cos(πx/8)·1 +
        // cos(πx/8)·cos(πy/4), so c[1][0] and c[1][1] are 1 and the constant c[0][0] is 0.
        NumRec.coscosft(c, 1, 1, lx, ly);
        assertEquals(1, c[1][0], 1e-12);
        assertEquals(1, c[1][1], 1e-12);
        assertEquals(0, c[0][0], 1e-12);
        double[][] dx = new double[lx + 1][ly + 1];
        for (int i = 0; i <= lx; i++) {
            for (int j = 0; j <= ly; j++) {
                // The x derivative of cos(πix/lx) is −(πi/lx)·sin(πix/lx), so scaling each cosine
                // coefficient this way gives sine-in-x coefficients for sincosft to invert.
                dx[i][j] = -Math.PI * i / lx * c[i][j];
            }
        }
        NumRec.sincosft(dx, -1, -1, lx, ly);
        NumRec.coscosft(c, -1, -1, lx, ly);
        for (int i = 0; i <= lx; i++) {
            for (int j = 0; j <= ly; j++) {
                assertEquals(grid[i][j], c[i][j], 1e-12);
                assertEquals(slope[i][j], dx[i][j], 1e-12);
            }
        }
    }

    @Test
    public void realTransformsMultiplyToACircularConvolutionTimesHalfTheSize() {
        int n2 = 4;
        int n3 = 8;
        // A fixed seed keeps the random grids, and so any failure, repeatable.
        Random random = new Random(3);
        double[][] a = new double[n2][n3];
        double[][] b = new double[n2][n3];
        Tensor ta = NumRec.d3tensor(1, n2, n3);
        Tensor tb = NumRec.d3tensor(1, n2, n3);
        for (int i = 0; i < n2; i++) {
            for (int j = 0; j < n3; j++) {
                ta.setValue(1, i + 1, j + 1, a[i][j] = random.nextDouble());
                tb.setValue(1, i + 1, j + 1, b[i][j] = random.nextDouble());
            }
        }
        Matrix sa = NumRec.dmatrix(1, 2 * n2);
        Matrix sb = NumRec.dmatrix(1, 2 * n2);
        // The forward transform packs each row's complex values as pairs at 2j−1 (real) and 2j
        // (imaginary) for j up to n3/2, and leaves row i's highest frequency in sa.m[1][2i−1] and
        // sa.m[1][2i].
        NumRec.rlft3(ta, sa.m, 1, n2, n3, 1);
        NumRec.rlft3(tb, sb.m, 1, n2, n3, 1);
        for (int i = 1; i <= n2; i++) {
            for (int j = 1; j <= n3 / 2; j++) {
                double re = ta.getValue(1, i, 2 * j - 1) * tb.getValue(1, i, 2 * j - 1) - ta.getValue(1, i, 2 * j) * tb.getValue(1, i, 2 * j);
                double im = ta.getValue(1, i, 2 * j) * tb.getValue(1, i, 2 * j - 1) + ta.getValue(1, i, 2 * j - 1) * tb.getValue(1, i, 2 * j);
                ta.setValue(1, i, 2 * j - 1, re);
                ta.setValue(1, i, 2 * j, im);
            }
            // re is held apart because the next line still needs the old sa.m[1][2i−1] before it
            // is overwritten.
            double re = sa.m[1][2 * i - 1] * sb.m[1][2 * i - 1] - sa.m[1][2 * i] * sb.m[1][2 * i];
            sa.m[1][2 * i] = sa.m[1][2 * i] * sb.m[1][2 * i - 1] + sa.m[1][2 * i - 1] * sb.m[1][2 * i];
            sa.m[1][2 * i - 1] = re;
        }
        NumRec.rlft3(ta, sa.m, 1, n2, n3, -1);
        for (int i = 0; i < n2; i++) {
            for (int j = 0; j < n3; j++) {
                double sum = 0;
                for (int p = 0; p < n2; p++) {
                    for (int q = 0; q < n3; q++) {
                        sum += a[p][q] * b[(i - p + n2) % n2][(j - q + n3) % n3];
                    }
                }
                // The inverse transform does not divide by the size, so the product comes back
                // scaled by n2·n3/2 = 16.
                assertEquals(sum * n2 * n3 / 2, ta.getValue(1, i + 1, j + 1), 1e-9);
            }
        }
        assertEquals(0.8427007929, NumRec.erf(1), 2e-7);
        assertEquals(-0.5204998778, NumRec.erf(-0.5), 2e-7);
    }
}
