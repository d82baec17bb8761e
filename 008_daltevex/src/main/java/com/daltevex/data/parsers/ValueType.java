package com.daltevex.data.parsers;

/**
 * A named value type that makes parsers for a pattern, e.g. a DecimalFormat pattern.
 */
public interface ValueType {
    ValueParser createParser(String pattern);

    String getName();

    Class getValueClass();
}
