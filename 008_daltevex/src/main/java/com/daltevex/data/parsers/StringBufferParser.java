/*
 * Copies the raw text into a new StringBuffer and ignores the pattern. A null input makes the
 * StringBuffer constructor throw NullPointerException.
 */
package com.daltevex.data.parsers;

/**
 * The returned string value is modifiable.
 */
class StringBufferParser implements ValueParser {

    StringBufferParser(String pattern) {
    }

    public StringBuffer parse(String s) {
        return new StringBuffer(s);
    }

    public String getName() {
        return "StringBuffer";
    }

    public Class getValueClass() {
        return StringBuffer.class;
    }

}
