/*
 * Natural exponential, defined for every input. Its inverse is the natural log, allowed only above
 * zero; e.g. transform(0) is 1 and inverse(1) is 0.
 */
package com.daltevex.data.matrix.vector.function;

public class ExpFunction implements com.daltevex.data.matrix.vector.function.Function {
  public boolean isTranformable(double value) {
    return true;
  }

  public double transform(double value) {
    return Math.exp(value);
  }

  public double inverse(double value) {
    return Math.log(value);
  }

  public boolean isInversable(double value) {
    return value > 0;
  }
}
