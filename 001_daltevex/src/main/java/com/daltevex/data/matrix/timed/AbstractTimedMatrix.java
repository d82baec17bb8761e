/*
 * Abstract base joining AbstractMatrixModel with TimedMatrix, adding nothing.
 */
package com.daltevex.data.matrix.timed;

import com.daltevex.data.matrix.AbstractMatrixModel;

public abstract class AbstractTimedMatrix extends AbstractMatrixModel implements TimedMatrix {
}
