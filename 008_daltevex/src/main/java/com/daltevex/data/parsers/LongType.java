/*
 * Describes the Long value kind and creates a LongParser for the given pattern.
 */
package com.daltevex.data.parsers;

class LongType implements ValueType {
    public ValueParser createParser(String pattern) {
        return new LongParser(pattern);
    }

    public String getName() {
        return "Long";
    }

    public Class getValueClass() {
        return Long.class;
    }
}
