package com.daltevex.util.interpolation;

import com.daltevex.util.idiom.Model;

/**
 * A value that moves from a start to an end over time; an {@link InterpolatorEvent} carries it.
 */
public interface InterpolatorModel extends Model {
}
