/*
 * Each parse builds a new Swing ImageIcon from the given file name, and the parser reports the
 * Icon interface as its value class. The pattern is unused.
 */
package com.daltevex.data.parsers;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Load an icon from an image file.
 */
class IconParser implements ValueParser {

    IconParser(String pattern) {
    }

    public Icon parse(String s) {
        return new ImageIcon(s);
    }

    public String getName() {
        return "Icon";
    }

    public Class getValueClass() {
        return Icon.class;
    }

}
