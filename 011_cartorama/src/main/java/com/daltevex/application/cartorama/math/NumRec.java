package com.daltevex.application.cartorama.math;

/**
 * Numerical routines of the cartogram engine: cosine and sine transforms of grids with both edges
 * included, a 3-D real Fourier transform in one-based layout, the error function and the 1-based
 * array factories. All transforms work in place.
 */
public final class NumRec {
    private NumRec() {
    }

    public static Tensor d3tensor(int rows, int columns, int deps) {
        return new Tensor(rows, columns, deps);
    }

    public static Matrix dmatrix(int rows, int columns) {
        return new Matrix(rows, columns);
    }

    /**
     * Cosine transform in x and in y of y[0..lx][0..ly]; lx and ly are powers of 2. The forward
     * direction (+1) gives coefficients c such that the inverse (-1), the plain sum
     * sum(c[j][k] cos(pi j x / lx) cos(pi k y / ly)), gives back the input.
     */
    public static void coscosft(double[][] y, int isign1, int isign2, int lx, int ly) {
        transform2(y, false, isign1, false, isign2, lx, ly);
    }

    /**
     * Sine transform in x and cosine transform in y; see coscosft.
     */
    public static void sincosft(double[][] y, int isign1, int isign2, int lx, int ly) {
        transform2(y, true, isign1, false, isign2, lx, ly);
    }

    /**
     * Cosine transform in x and sine transform in y; see coscosft.
     */
    public static void cossinft(double[][] y, int isign1, int isign2, int lx, int ly) {
        transform2(y, false, isign1, true, isign2, lx, ly);
    }

    private static void transform2(double[][] y, boolean sine1, int isign1, boolean sine2, int isign2, int lx, int ly) {
        for (int i = 0; i <= lx; i++) {
            transform1(y[i], ly, sine2, isign2);
        }
        final double[] column = new double[lx + 1];
        for (int j = 0; j <= ly; j++) {
            for (int i = 0; i <= lx; i++) {
                column[i] = y[i][j];
            }
            transform1(column, lx, sine1, isign1);
            for (int i = 0; i <= lx; i++) {
                y[i][j] = column[i];
            }
        }
    }

    /**
     * Transforms v[0..n] through an FFT of the even (cosine) or odd (sine) extension of length 2n.
     */
    private static void transform1(double[] v, int n, boolean sine, int isign) {
        final double[] re = new double[2 * n];
        final double[] im = new double[2 * n];
        for (int j = 0; j <= n; j++) {
            if (j == 0 || j == n) {
                re[j] = sine ? 0 : v[j];
            } else {
                re[j] = v[j];
                re[2 * n - j] = sine ? -v[j] : v[j];
            }
        }
        fft(re, im, -1);
        final double first = v[0];
        final double last = v[n];
        for (int i = 0; i <= n; i++) {
            if (sine) {
                // The odd extension's spectrum is -2i times the sine sum.
                v[i] = -im[i] / 2 * (isign > 0 ? 2.0 / n : 1);
            } else if (isign > 0) {
                v[i] = re[i] / n * ((i == 0 || i == n) ? 0.5 : 1);
            } else {
                // The even extension counts the inner terms twice and the two ends once.
                v[i] = (re[i] + first + ((i % 2 == 0) ? last : -last)) / 2;
            }
        }
    }

    /**
     * Real Fourier transform of data[1..nn1][1..nn2][1..nn3] (nn3 even). Forward (+1) leaves the
     * frequencies 0..nn3/2-1 of the last index as real/imaginary pairs in place and the frequency
     * nn3/2 in speq[i1][1..2*nn2]. The inverse (-1) takes that layout back, times nn1*nn2*nn3/2.
     */
    public static void rlft3(Tensor data, double[][] speq, int nn1, int nn2, int nn3, int isign) {
        final double[][][] re = new double[nn1][nn2][nn3];
        final double[][][] im = new double[nn1][nn2][nn3];
        if (isign > 0) {
            for (int i1 = 0; i1 < nn1; i1++) {
                for (int i2 = 0; i2 < nn2; i2++) {
                    for (int i3 = 0; i3 < nn3; i3++) {
                        re[i1][i2][i3] = data.getValue(i1 + 1, i2 + 1, i3 + 1);
                    }
                }
            }
            fft3(re, im, 1);
            for (int i1 = 0; i1 < nn1; i1++) {
                for (int i2 = 0; i2 < nn2; i2++) {
                    for (int k = 0; k < nn3 / 2; k++) {
                        data.setValue(i1 + 1, i2 + 1, 2 * k + 1, re[i1][i2][k]);
                        data.setValue(i1 + 1, i2 + 1, 2 * k + 2, im[i1][i2][k]);
                    }
                    speq[i1 + 1][2 * i2 + 1] = re[i1][i2][nn3 / 2];
                    speq[i1 + 1][2 * i2 + 2] = im[i1][i2][nn3 / 2];
                }
            }
        } else {
            for (int i1 = 0; i1 < nn1; i1++) {
                for (int i2 = 0; i2 < nn2; i2++) {
                    for (int k = 0; k < nn3 / 2; k++) {
                        re[i1][i2][k] = data.getValue(i1 + 1, i2 + 1, 2 * k + 1);
                        im[i1][i2][k] = data.getValue(i1 + 1, i2 + 1, 2 * k + 2);
                    }
                    re[i1][i2][nn3 / 2] = speq[i1 + 1][2 * i2 + 1];
                    im[i1][i2][nn3 / 2] = speq[i1 + 1][2 * i2 + 2];
                }
            }
            // The upper half of the last index is the complex conjugate of the mirrored lower half.
            for (int i1 = 0; i1 < nn1; i1++) {
                for (int i2 = 0; i2 < nn2; i2++) {
                    for (int k = nn3 / 2 + 1; k < nn3; k++) {
                        re[i1][i2][k] = re[(nn1 - i1) % nn1][(nn2 - i2) % nn2][nn3 - k];
                        im[i1][i2][k] = -im[(nn1 - i1) % nn1][(nn2 - i2) % nn2][nn3 - k];
                    }
                }
            }
            fft3(re, im, -1);
            for (int i1 = 0; i1 < nn1; i1++) {
                for (int i2 = 0; i2 < nn2; i2++) {
                    for (int i3 = 0; i3 < nn3; i3++) {
                        data.setValue(i1 + 1, i2 + 1, i3 + 1, re[i1][i2][i3] / 2);
                    }
                }
            }
        }
    }

    private static void fft3(double[][][] re, double[][][] im, int sign) {
        final int n1 = re.length;
        final int n2 = re[0].length;
        final int n3 = re[0][0].length;
        for (int i1 = 0; i1 < n1; i1++) {
            for (int i2 = 0; i2 < n2; i2++) {
                fft(re[i1][i2], im[i1][i2], sign);
            }
        }
        final double[] r = new double[Math.max(n1, n2)];
        final double[] m = new double[Math.max(n1, n2)];
        for (int i1 = 0; i1 < n1; i1++) {
            for (int i3 = 0; i3 < n3; i3++) {
                for (int i2 = 0; i2 < n2; i2++) {
                    r[i2] = re[i1][i2][i3];
                    m[i2] = im[i1][i2][i3];
                }
                fft(r, m, sign, n2);
                for (int i2 = 0; i2 < n2; i2++) {
                    re[i1][i2][i3] = r[i2];
                    im[i1][i2][i3] = m[i2];
                }
            }
        }
        if (n1 > 1) {
            for (int i2 = 0; i2 < n2; i2++) {
                for (int i3 = 0; i3 < n3; i3++) {
                    for (int i1 = 0; i1 < n1; i1++) {
                        r[i1] = re[i1][i2][i3];
                        m[i1] = im[i1][i2][i3];
                    }
                    fft(r, m, sign, n1);
                    for (int i1 = 0; i1 < n1; i1++) {
                        re[i1][i2][i3] = r[i1];
                        im[i1][i2][i3] = m[i1];
                    }
                }
            }
        }
    }

    private static void fft(double[] re, double[] im, int sign) {
        fft(re, im, sign, re.length);
    }

    /**
     * In-place radix-2 transform of the first n entries: X[k] = sum x[j] exp(sign 2 pi i j k / n).
     */
    private static void fft(double[] re, double[] im, int sign, int n) {
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        for (int length = 2; length <= n; length <<= 1) {
            final double angle = sign * 2 * Math.PI / length;
            final double wr = Math.cos(angle);
            final double wi = Math.sin(angle);
            for (int start = 0; start < n; start += length) {
                double cr = 1;
                double ci = 0;
                for (int k = 0; k < length / 2; k++) {
                    final int a = start + k;
                    final int b = a + length / 2;
                    final double tr = re[b] * cr - im[b] * ci;
                    final double ti = re[b] * ci + im[b] * cr;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                    final double next = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = next;
                }
            }
        }
    }

    /**
     * Error function, with a fractional error below 1.2e-7.
     */
    public static double erf(double x) {
        final double z = Math.abs(x);
        final double t = 1.0 / (1.0 + 0.5 * z);
        final double erfc = t * Math.exp(-z * z - 1.26551223 + t * (1.00002368 + t * (0.37409196 + t * (0.09678418
                + t * (-0.18628806 + t * (0.27886807 + t * (-1.13520398 + t * (1.48851587 + t * (-0.82215223 + t * 0.17087277)))))))));
        return x >= 0 ? 1 - erfc : erfc - 1;
    }
}
