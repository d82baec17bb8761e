/*
 * Tests three phonetic string models: the primary and secondary Double Metaphone codes, and two
 * Levenshtein variants compared through their distance method and their main output. Printed
 * output is captured by run, which redirects System.out around a Runnable that calls a main.
 */
package com.daltevex.data.metaphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MetaphoneModelTest {

    /**
     * Redirects System.out to an autoflushing stream over a byte buffer, so printed lines reach
     * the buffer at once; the finally block puts the old stream back even if main throws.
     */
    private static String run(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test
    public void doubleMetaphoneCodesAndDistance() {
        DoubleMetaphoneModel smith = new DoubleMetaphoneModel("Smith");
        // "Smith" has two codes, so the test covers both the primary and the alternative path.
        assertEquals("SM0", smith.getPrimary());
        assertEquals("XMT", smith.getSecondary());
        String out = run(new Runnable() {
            public void run() {
                // main compares its two arguments; only the presence of the distance line is
                // checked, not its value.
                DoubleMetaphoneModel.main(new String[]{"Smith", "Schmidt"});
            }
        });
        assertTrue(out, out.contains("Distance between the two: "));
    }

    @Test
    public void doubleMetaphoneWordEndAndGreekCh() {
        // Each word targets one rule named by the test: a final MB, the LL in "tortilla" on the
        // secondary code, and the CH in "character".
        assertEquals("TM", new DoubleMetaphoneModel("dumb").getPrimary());
        assertEquals("TRT", new DoubleMetaphoneModel("tortilla").getSecondary());
        assertEquals("KRKTR", new DoubleMetaphoneModel("character").getPrimary());
    }

    @Test
    public void cappedLevenshteinMain() {
        assertTrue(run(new Runnable() {
            public void run() {
                // "cat" and "cart" differ by one insertion, so the distance is 1.0.
                LevensteinMetaphoneModel.main(new String[]{"cat", "cart"});
            }
        }).contains("Distance between the two: 1.0"));
        // Three edits separate "cat" from "dog", yet this capped variant reports 50.0; the plain
        // variant below reports 3.0 for the same pair.
        assertEquals(50.0, new LevensteinMetaphoneModel("cat").distance(new LevensteinMetaphoneModel("dog")), 0);
    }

    @Test
    public void plainLevenshteinMain() {
        String out = run(new Runnable() {
            public void run() {
                LevensteinMethaphoneModel.main(new String[]{"cat", "dog"});
            }
        });
        // The printed model text takes the form ClassName[string=...].
        assertTrue(out, out.contains("LevensteinMethaphoneModel[string=cat]"));
        assertTrue(out, out.contains("Distance between the two: 3.0"));
    }
}
