package com.daltevex.util.math;

/**
 * A real function of one real variable.
 */
public interface UnivariateFunctionModel {

    public double f(double x);
}
