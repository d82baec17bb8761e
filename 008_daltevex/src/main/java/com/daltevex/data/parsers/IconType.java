/*
 * Describes the Icon value kind and returns a new IconParser for every requested pattern.
 */
package com.daltevex.data.parsers;

import javax.swing.Icon;

class IconType implements ValueType {

    public ValueParser createParser(String pattern) {
        return new IconParser(pattern);
    }

    public String getName() {
        return "Icon";
    }

    public Class getValueClass() {
        return Icon.class;
    }
}
