/*
 * Describes the Short value kind and creates a ShortParser for the given pattern.
 */
package com.daltevex.data.parsers;

class ShortType implements ValueType {
    public ValueParser createParser(String pattern) {
        return new ShortParser(pattern);
    }

    public String getName() {
        return "Short";
    }

    public Class getValueClass() {
        return Short.class;
    }
}
