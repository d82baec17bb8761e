/*
 * Numeric interval with lower bound, upper bound and width; serializable.
 */
package com.daltevex.util.minmax;

import java.io.Serializable;

public interface MinmaxModel extends Serializable {
    double getMinimum();
    double getMaximum();
    double getRange();
}
