package com.daltevex.util.math;

/**
 * Finds an x where a function is 0.
 */
public interface EquationSolverModel {

    /**
     * @return an x with f(x) = 0 within the search interval of the solver
     * @throws IllegalArgumentException if f has the same sign at both ends of the interval
     */
    public double findRoot(UnivariateFunctionModel function);
}
