/*
 * A reversible value mapping whose implementations use isDefined to mark valid forward inputs.
 */
package com.daltevex.data.matrix.transform;

public interface Transform {
    public boolean isDefined(double value);

    public double forward(double value);

    public double inverse(double value);
}
