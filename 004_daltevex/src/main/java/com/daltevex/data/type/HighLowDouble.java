package com.daltevex.data.type;

import org.apache.commons.lang.text.StrMatcher;
import org.apache.commons.lang.text.StrTokenizer;

/**
 * A range of two doubles, read from "high;low" (a single value gives high = low).
 */
public class HighLowDouble {

    private final double high;
    private final double low;

    public HighLowDouble(String s) {
        final String[] tokens = new StrTokenizer(s, StrMatcher.charMatcher(';')).getTokenArray();
        high = Double.parseDouble(tokens[0].trim());
        low = tokens.length > 1 ? Double.parseDouble(tokens[1].trim()) : high;
    }

    public String toString() {
        return high + ";" + low;
    }
}
