/*
 * Describes the Integer value kind and creates an IntegerParser that uses the given pattern.
 */
package com.daltevex.data.parsers;

class IntegerType implements ValueType {
    public ValueParser createParser(String pattern) {
        return new IntegerParser(pattern);
    }

    public String getName() {
        return "Integer";
    }

    public Class getValueClass() {
        return Integer.class;
    }
}
