/*
 * Maps v to e^v and back by natural log; every input is accepted, though inverse of non-positive
 * values gives NaN or -Infinity.
 */
package com.daltevex.data.matrix.transform;

public class ExpTransform implements Transform {

    @Override
    public boolean isDefined(double v) {
        return true;
    }

    @Override
    public double forward(double v) {
        return Math.exp(v);
    }

    @Override
    public double inverse(double v) {
        return Math.log(v);
    }
}
