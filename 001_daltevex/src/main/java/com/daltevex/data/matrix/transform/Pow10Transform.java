/*
 * Maps v to 10^v and back by base-10 log, accepting every input, the reverse of Log10Transform.
 */
package com.daltevex.data.matrix.transform;

public class Pow10Transform implements Transform {

    @Override
    public boolean isDefined(double v) {
        return true;
    }

    @Override
    public double forward(double v) {
        return Math.pow(10, v);
    }

    @Override
    public double inverse(double v) {
        return Math.log10(v);
    }
}
