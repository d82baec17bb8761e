/*
 * Describes the String value kind and creates a StringParser, which maps "n.a." to null.
 */
package com.daltevex.data.parsers;

class StringType implements ValueType {

    public ValueParser createParser(String pattern) {
        return new StringParser(pattern);
    }

    public String getName() {
        return "String";
    }

    public Class getValueClass() {
        return String.class;
    }
}
