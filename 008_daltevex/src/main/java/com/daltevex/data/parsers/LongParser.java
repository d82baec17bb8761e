/*
 * Parses long values through an optional DecimalFormat pattern and returns null for blank or
 * marker strings.
 */
package com.daltevex.data.parsers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import lombok.SneakyThrows;

/**
 * Allow null and missing values to be represented as null.
 */
class LongParser implements ValueParser {
    NumberFormat format;

    LongParser(String pattern) {
        if (pattern != null) {
            format = new DecimalFormat(pattern);
        }
    }

    @SneakyThrows
    public Long parse(String s) {
        Long n = null;
        String trimmed = s != null ? s.trim() : null;
        // Trimmed "", "n.a." and "k.A." mean missing and return null.
        if (trimmed != null && !trimmed.equals("") && !trimmed.equals("n.a.") && !trimmed.equals("k.A.")) {
            if (format != null) {
                try {
                    // longValue truncates any fraction the pattern accepts, so "12.9" gives 12.
                    n = format.parse(trimmed).longValue();
                } catch (ParseException e) {
                    throw new ValueException("Invalid long value " + trimmed, e);
                }
            } else {
                // No fraction is stripped on this path, so "12.5" makes Long.parseLong throw an
                // unwrapped NumberFormatException.
                n = Long.parseLong(trimmed);
            }
        }
        return n;
    }

    public String getName() {
        return "Long";
    }

    public Class getValueClass() {
        return Long.class;
    }
}
