/*
 * Maps v to ln(1 + v) and back by e^v - 1, defined for v above -1; forward(0) is 0.
 */
package com.daltevex.data.matrix.transform;

public class Log1pTransform implements Transform {

    @Override
    public boolean isDefined(double v) {
        return v > -1;
    }

    @Override
    public double forward(double v) {
        return Math.log(1 + v);
    }

    @Override
    public double inverse(double v) {
        return Math.exp(v) - 1;
    }
}
