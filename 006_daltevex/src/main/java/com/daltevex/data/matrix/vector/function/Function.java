/*
 * Contract for a reversible transform of doubles, with a domain test for each direction.
 */
package com.daltevex.data.matrix.vector.function;

public interface Function {

  boolean isTranformable(double value);

  double transform(double value);

  double inverse(double value);

  boolean isInversable(double value);
}
