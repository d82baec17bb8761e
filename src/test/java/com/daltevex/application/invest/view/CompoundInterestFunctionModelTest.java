/*
 * Checks CompoundInterestFunctionModel's formula directly, and checks the printed output of two
 * main harnesses, captured from System.err by stderrOf.
 */
package com.daltevex.application.invest.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CompoundInterestFunctionModelTest {

    /** 9650 at 10.65 % for one year, compounded monthly. */
    @Test
    public void compoundInterest() {
        // 9650 × (1 + 0.1065/12)^12 ≈ 10729.40, and 0.005 checks it to the cent.
        assertEquals(10729.40, CompoundInterestFunctionModel.getCompoundInterest(9650, 0.1065, 1, 12), 0.005);
    }

    /** The harness prints its four sample values. */
    @Test
    public void harnessPrintsSamples() {
        String[] lines = stderrOf(() -> CompoundInterestFunctionModel.main(new String[0])).trim().split("\\s+");
        assertArrayEquals(new String[]{"-10729.404959210304", "10729.404959210304", "0.1118554361875963", "1267.0281160396914"}, lines);
    }

    /** The harness solves the time for the given yield with the Brent solver. */
    @Test
    public void harnessSolvesTime() {
        // The name is fully qualified because the imported org.junit.Test annotation shadows this
        // package's Test class.
        assertEquals(22.549, Double.parseDouble(stderrOf(() -> com.daltevex.application.invest.view.Test.main(new String[0])).trim()), 0.001);
    }

    /**
     * Swaps System.err for a buffer and restores it in finally, so a throwing runnable still gets
     * the real stream back; the bytes decode with the platform charset.
     */
    static String stderrOf(Runnable runnable) {
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setErr(new PrintStream(bytes, true));
        try {
            runnable.run();
        } finally {
            System.setErr(err);
        }
        return bytes.toString();
    }
}
