package com.daltevex.util.math;

/**
 * Implementations compute a single double value from a vector of arguments.
 */
public interface MultivariateFunctionModel {

  /**
   * Computes the value of this function for a given double vector x.
   */
  public double f(double[] x);

}
