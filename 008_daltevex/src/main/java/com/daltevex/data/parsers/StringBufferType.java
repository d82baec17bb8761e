/*
 * Describes the StringBuffer value kind and creates a StringBufferParser for each pattern.
 */
package com.daltevex.data.parsers;

class StringBufferType implements ValueType {

    public ValueParser createParser(String pattern) {
        return new StringBufferParser(pattern);
    }

    public String getName() {
        return "StringBuffer";
    }

    public Class getValueClass() {
        return StringBuffer.class;
    }
}
