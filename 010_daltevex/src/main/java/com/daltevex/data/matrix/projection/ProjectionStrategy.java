package com.daltevex.data.matrix.projection;

/**
 * A projection strategy allows to transform a value [0..1] to a different domain, e.g. exponentially and back.
 */
public interface ProjectionStrategy {

    /**
     * A real projection
     * @param value input in [0..1].
     * @return output for mapping to [0..1]
     */
    double project(double value);

    /**
     * The reverse mathematical function of the real projection
     */
    double inverse(double value);

}// :~ ProjectionStrategy
