/*
 * Base-10 log transform defined only for positive values; e.g. 100 maps forward to 2 and back to
 * 100.
 */
package com.daltevex.data.matrix.transform;

public class Log10Transform implements Transform {

    @Override
    public boolean isDefined(double value) {
        return value > 0;
    }

    @Override
    public double forward(double value) {
        return Math.log10(value);
    }

    @Override
    public double inverse(double value) {
        return Math.pow(10, value);
    }
}
