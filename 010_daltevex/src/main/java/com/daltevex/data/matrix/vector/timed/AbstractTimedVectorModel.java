package com.daltevex.data.matrix.vector.timed;

import com.daltevex.data.matrix.vector.AbstractVectorModel;

/**
 * Base for vectors whose rows carry timestamps.
 */
public abstract class AbstractTimedVectorModel extends AbstractVectorModel implements TimedVectorModel {
}
