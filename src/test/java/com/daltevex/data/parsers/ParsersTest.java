/*
 * Tests parsers created by type objects: integer parsing with and without a format pattern, bounds
 * taken from a scaled-double pattern, and a reflection type that builds values through a String
 * constructor.
 */
package com.daltevex.data.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ParsersTest {

    @Test
    public void integerParserTruncatesAndUsesPatterns() {
        // "12.7" is truncated to 12, not rounded.
        assertEquals(12, new IntegerType().createParser(null).parse("12.7"));
        assertEquals(1234, new IntegerType().createParser("#,##0").parse("1,234"));
        // Without a pattern, text that is no number gives null; with a pattern, the same kind of
        // text throws ValueException (next test).
        assertNull(new IntegerType().createParser(null).parse("n.a."));
    }

    @Test(expected = ValueException.class)
    public void badTextThrowsValueException() {
        new IntegerType().createParser("#,##0").parse("abc");
    }

    @Test
    public void scaledDoubleTakesItsBoundsFromThePattern() {
        assertEquals("2.5", new ScaledDoubleType().createParser("0,10").parse("2.5").toString());
    }

    @Test
    public void reflectionTypeUsesTheStringConstructor() throws Exception {
        // BigDecimal.equals compares scale too, so the parsed value must keep the two decimals of
        // "1.50".
        assertEquals(new java.math.BigDecimal("1.50"), new ReflectionType("java.math.BigDecimal").createParser(null).parse("1.50"));
    }
}
