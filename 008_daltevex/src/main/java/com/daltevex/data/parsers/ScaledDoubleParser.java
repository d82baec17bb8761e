/*
 * Parses a double and pairs it with optional lower and upper bounds, read once from the pattern,
 * to produce a ScaledDouble.
 */
package com.daltevex.data.parsers;

import com.daltevex.data.type.ScaledDouble;
import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

class ScaledDoubleParser implements ValueParser {

    /**
     * Both bounds are null when no pattern was given.
     */
    private Double lower, upper;

    ScaledDoubleParser(String aPattern) {
        if (aPattern != null) {
            // the pattern holds the lower and upper bound separated by a comma
            String args[] = new StrTokenizer(aPattern, StrMatcher.charMatcher(',')).getTokenArray();
            // A pattern such as "0,100" gives lower 0.0 and upper 100.0. With fewer than two
            // parts, args[1] throws ArrayIndexOutOfBoundsException.
            lower = Double.parseDouble(args[0]);
            upper = Double.parseDouble(args[1]);
        } else {
            lower = null;
            upper = null;
        }
    }

    public ScaledDouble parse(String s) {
        // Only null and the exact empty string count as missing. Input "n.a." makes
        // Double.parseDouble throw NumberFormatException.
        if (s == null || s.equals("")) return null;
        return new ScaledDouble(Double.parseDouble(s), lower, upper);
    }

    public String getName() {
        return "ScaledDouble";
    }

    public Class getValueClass() {
        return ScaledDouble.class;
    }

}
