/*
 * Computes ln(1 + x) and its inverse e^x - 1; e.g. transform(0) is 0 and inverse(0) is 0.
 */
package com.daltevex.data.matrix.vector.function;

public class Ln1plusXFunction implements com.daltevex.data.matrix.vector.function.Function {
  public boolean isTranformable(double value) {
    // At -1 the log argument would be 0 and the result minus infinity, so only values above -1 are
    // accepted.
    return value > -1;
  }

  public double transform(double value) {
    return Math.log(1 + value);
  }

  public double inverse(double value) {
    return Math.exp(value) - 1;
  }

  public boolean isInversable(double value) {
    return true;
  }
}
