/*
 * Describes the HtmlString value kind and creates an HtmlStringParser for each pattern, naming the
 * value class by its full name.
 */
package com.daltevex.data.parsers;

class HtmlStringType implements ValueType {

    public ValueParser createParser(String pattern) {
        return new HtmlStringParser(pattern);
    }

    public String getName() {
        return "HtmlString";
    }

    public Class getValueClass() {
        return com.daltevex.data.type.HtmlString.class;
    }
}
