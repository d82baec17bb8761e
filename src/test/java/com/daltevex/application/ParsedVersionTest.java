/*
 * Checks that versions compare part by part as numbers, with missing trailing parts counting as
 * zero, and that a plugin whose version text is not numeric is refused.
 */
package com.daltevex.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParsedVersionTest {

    @Test
    public void partsCompareNumerically() {
        // 1.2 sorts before 1.10 because 2 is below 10; the parts are not compared as text.
        assertTrue(new ParsedVersion("1.2").compareTo(new ParsedVersion("1.10")) < 0);
        assertEquals("1.2.0", new ParsedVersion("1.2").toString());
        assertEquals(0, new ParsedVersion("1.2").compareTo(new ParsedVersion("1.2.0.0")));
        assertTrue(new ParsedVersion("1.2.0.3").compareTo(new ParsedVersion("1.2")) > 0);
    }

    @Test(expected = NumberFormatException.class)
    public void pluginWithMalformedVersionIsRefused() {
        new DefaultPlugin("chart", "Chart", "2.x", ParsedVersionTest.class, "Charts");
    }
}
