package com.daltevex.util.math;

/**
 * Finds a root inside a fixed interval by Brent's method: bisection, secant and inverse quadratic
 * interpolation steps, always keeping the root bracketed.
 */
public class BrentEquationSolverModel implements EquationSolverModel {

    private static final int MAXIMUM_ITERATIONS = 200;

    private final double lower;
    private final double upper;

    /**
     * @param lower the lower end of the search interval
     * @param upper the upper end of the search interval
     */
    public BrentEquationSolverModel(double lower, double upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public double findRoot(UnivariateFunctionModel function) {
        double a = lower;
        double b = upper;
        double fa = function.f(a);
        double fb = function.f(b);
        if (fa == 0) {
            return a;
        }
        if (fb == 0) {
            return b;
        }
        if (Double.isNaN(fa) || Double.isNaN(fb) || (fa > 0) == (fb > 0)) {
            throw new IllegalArgumentException("No sign change of f on [" + lower + ", " + upper + "]: f = " + fa + ", " + fb);
        }
        // b is the best guess, a the other end of the bracket, c the previous b
        double c = a;
        double fc = fa;
        double d = b - a;
        double e = d;
        for (int i = 0; i < MAXIMUM_ITERATIONS; i++) {
            if ((fb > 0) == (fc > 0)) {
                c = a;
                fc = fa;
                d = b - a;
                e = d;
            }
            if (Math.abs(fc) < Math.abs(fb)) {
                a = b;
                b = c;
                c = a;
                fa = fb;
                fb = fc;
                fc = fa;
            }
            double tolerance = 2 * Math.ulp(b) + 1e-12 * Math.abs(b) + 1e-15;
            double m = (c - b) / 2;
            if (Math.abs(m) <= tolerance || fb == 0) {
                return b;
            }
            if (Math.abs(e) >= tolerance && Math.abs(fa) > Math.abs(fb)) {
                double s = fb / fa;
                double p;
                double q;
                if (a == c) {
                    // secant step
                    p = 2 * m * s;
                    q = 1 - s;
                } else {
                    // inverse quadratic interpolation
                    double r = fb / fc;
                    double t = fa / fc;
                    p = s * (2 * m * t * (t - r) - (b - a) * (r - 1));
                    q = (t - 1) * (r - 1) * (s - 1);
                }
                if (p > 0) {
                    q = -q;
                } else {
                    p = -p;
                }
                if (2 * p < Math.min(3 * m * q - Math.abs(tolerance * q), Math.abs(e * q))) {
                    e = d;
                    d = p / q;
                } else {
                    d = m;
                    e = d;
                }
            } else {
                d = m;
                e = d;
            }
            a = b;
            fa = fb;
            b += Math.abs(d) > tolerance ? d : (m > 0 ? tolerance : -tolerance);
            fb = function.f(b);
        }
        return b;
    }
}
