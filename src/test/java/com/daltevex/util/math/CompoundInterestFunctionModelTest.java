/*
 * Checks Brent root finding on the compound-interest function, first for the principal and then
 * for the rate.
 */
package com.daltevex.util.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CompoundInterestFunctionModelTest {

    @Test
    public void theSolverFindsTheUnknownPrincipal() {
        // f(100) = 0 matches 100 × 1.05² = 110.25, and the bracket [0, 1e6] contains that root.
        CompoundInterestFunctionModel f = new CompoundInterestFunctionModel(0, 5, 2, 110.25);
        assertEquals(0, f.f(100), 1e-9);
        assertEquals(100, new BrentEquationSolverModel(0, 1e6).findRoot(f), 1e-6);

        // The same function solved for the rate; 5 lies inside [-50, 200].
        f.setUnknown(CompoundInterestFunctionModel.INTEREST);
        assertEquals(5, new BrentEquationSolverModel(-50, 200).findRoot(f), 1e-6);
    }

    /**
     * The investment forecasts fall back on this exception.
     */
    @Test(expected = IllegalArgumentException.class)
    public void noSignChangeInTheIntervalIsAnError() {
        // 100 lies outside [0, 50], so there is no sign change to bracket.
        new BrentEquationSolverModel(0, 50).findRoot(new CompoundInterestFunctionModel(0, 5, 2, 110.25));
    }
}
