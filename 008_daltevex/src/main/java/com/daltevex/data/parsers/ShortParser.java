/*
 * Parses short values through an optional DecimalFormat, rejects numbers outside the short range,
 * and returns null for blank input.
 */
package com.daltevex.data.parsers;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import lombok.SneakyThrows;

class ShortParser implements ValueParser {
    NumberFormat format;

    ShortParser(String pattern) {
        if (pattern != null) {
            format = new DecimalFormat(pattern);
        }
    }

    @SneakyThrows
    public Short parse(String s) {
        Short n = null;
        String trimmed = s != null ? s.trim() : null;
        // Only null and blank text count as missing. Unlike the Integer and Long parsers, this one
        // does not treat "n.a." as missing.
        if (trimmed == null || trimmed.isEmpty()) {
            return null;
        }
        if (format != null) {
            try {
                Number num = format.parse(trimmed);
                // For example, "40000" parses to 40000, whose shortValue wraps to -25536, so the
                // mismatch raises ParseException, which is caught below and rewrapped. A fraction
                // passes, since "1.5" gives longValue 1 and shortValue 1.
                if (num.longValue() != num.shortValue()) {
                    throw new ParseException("Short out of range " + trimmed, 0);
                }
                n = num.shortValue();
            } catch (ParseException e) {
                throw new ValueException("Invalid short value " + trimmed, e);
            }
        } else {
            // On this path Short.parseShort rejects out-of-range text itself, with an unwrapped
            // NumberFormatException.
            n = Short.parseShort(trimmed);
        }
        return n;
    }

    public String getName() {
        return "Short";
    }

    public Class getValueClass() {
        return Short.class;
    }
}
