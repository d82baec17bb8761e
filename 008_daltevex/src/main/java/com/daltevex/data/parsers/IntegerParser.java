/*
 * Parses integers through an optional DecimalFormat pattern and maps blank or marker strings to
 * null.
 */
package com.daltevex.data.parsers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import lombok.SneakyThrows;

/**
 * Allow null and missing values to be represented as null.
 */
class IntegerParser implements ValueParser {
    /**
     * Null when no pattern was given, which selects the Integer.parseInt path in parse.
     */
    NumberFormat format;

    IntegerParser(String pattern) {
        if (pattern != null) {
            format = new DecimalFormat(pattern);
        }
    }

    @SneakyThrows
    public Integer parse(String s) {
        Integer value = null;
        String trimmed = s != null ? s.trim() : null;
        // After trimming, "", "n.a." and "k.A." count as missing and give null.
        if (trimmed != null && !trimmed.equals("") && !trimmed.equals("n.a.") && !trimmed.equals("k.A.")) {
            if (format != null) {
                try {
                    // DecimalFormat may yield a fraction, and intValue truncates it, so "12.7"
                    // becomes 12.
                    value = format.parse(trimmed).intValue();
                } catch (ParseException e) {
                    throw new ValueException("Invalid integer value " + trimmed, e);
                }
            } else {
                if (trimmed != null && trimmed.contains(".")) {
                    // Without a pattern the text is cut at the first dot, so "12.7" becomes "12".
                    // Input ".5" becomes "", and parseInt then throws an unwrapped
                    // NumberFormatException.
                    trimmed = trimmed.substring(0, trimmed.indexOf("."));
                }
                value = Integer.parseInt(trimmed);
            }
        }
        return value;
    }

    public String getName() {
        return "Integer";
    }

    public Class getValueClass() {
        return Integer.class;
    }
}
