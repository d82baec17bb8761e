/*
 * Base-10 logarithm, allowed only for positive inputs, with 10^x as the inverse for any input;
 * e.g. transform(1000) is 3 and inverse(3) is 1000.
 */
package com.daltevex.data.matrix.vector.function;

public class LogFunction implements com.daltevex.data.matrix.vector.function.Function {
  public boolean isTranformable(double value) {
    return value > 0;
  }

  public double transform(double value) {
    return Math.log10(value);
  }

  public double inverse(double value) {
    return Math.pow(10, value);
  }

  public boolean isInversable(double value) {
    return true;
  }
}
