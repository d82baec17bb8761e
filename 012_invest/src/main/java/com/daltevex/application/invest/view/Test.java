/*
 * Runs a single root search: a compound-interest function model is told which of its quantities is
 * unknown, and a Brent solver searches a bracket for that quantity's value, printing the result to
 * standard error.
 */
package com.daltevex.application.invest.view;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.math.BrentEquationSolverModel;
import com.daltevex.util.math.EquationSolverModel;

public class Test {

    public static void main(String[] args) {

        // The two bounds are the interval the solver is given to search for a root.
        EquationSolverModel equationSolverModel = new BrentEquationSolverModel(-200, 200);
        CompoundInterestFunctionModel yield = new CompoundInterestFunctionModel(100000, 670, 5, 5, 0, 600000, 5, 1, 0, true);
        // Selects which quantity findRoot solves for, so it is set before the search starts.
        yield.setUnknown(CompoundInterestFunctionModel.TIME);


        try {
            System.err.println(equationSolverModel.findRoot(yield));
        } catch (Exception e) {
            // Any solver exception goes to the shared logger instead of ending main with a stack
            // trace.
            Logging.getInstance().process(e);
        }

    }


    /**
     * Uses the same pattern with YIELD as the unknown and a bracket of 0 to 1e11. The years value
     * fills two constructor arguments, and solver exceptions are not caught here.
     */
    private static double getYield(double principal, double interestRate, double years, double commission, double vat) {

        EquationSolverModel equationSolverModel = new BrentEquationSolverModel(0, 1e11);
        CompoundInterestFunctionModel yield = new CompoundInterestFunctionModel(principal, 0, interestRate, years, years, 0, commission, 1, vat, true);
        yield.setUnknown(CompoundInterestFunctionModel.YIELD);
        return equationSolverModel.findRoot(yield);
    }

}
