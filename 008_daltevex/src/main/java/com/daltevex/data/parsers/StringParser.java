package com.daltevex.data.parsers;

/**
 * Creates a String value. This helps to deal with data that contains fields
 * such as "n.a.", which is missing data.
 */
class StringParser implements ValueParser {

    StringParser(String pattern) {
    }

    public String parse(String s) {
        if (s != null && s.equals("n.a.")) {
            return null;
        } else {
            return s;
        }
    }

    public String getName() {
        return "String";
    }

    public Class getValueClass() {
        return String.class;
    }

}
