/*
 * Base-10 exponential, defined for every input. Its inverse is log10, allowed only for positive
 * values; e.g. transform(2) is 100.
 */
package com.daltevex.data.matrix.vector.function;

public class Exp10Function implements Function {
  public boolean isTranformable(double value) {
    return true;
  }

  public double transform(double value) {
    return Math.pow(10, value);
  }

  public double inverse(double value) {
    return Math.log10(value);
  }

  public boolean isInversable(double value) {
    return value > 0;
  }
}
