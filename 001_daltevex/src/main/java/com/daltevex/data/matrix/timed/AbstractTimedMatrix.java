package com.daltevex.data.matrix.timed;

import com.daltevex.data.matrix.AbstractMatrix;

/**
 * Joins the AbstractMatrix base to the TimedMatrix contract without adding members.
 */
public abstract class AbstractTimedMatrix extends AbstractMatrix implements TimedMatrix {
}
