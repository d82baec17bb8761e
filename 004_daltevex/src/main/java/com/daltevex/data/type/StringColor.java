/*
 * Builds an AWT Color from text, either '#' plus hex digits or comma-separated red, green, blue
 * and optional alpha, and prints it back as '#' hex without alpha.
 */
package com.daltevex.data.type;

import java.awt.Color;
import java.util.StringTokenizer;

public class StringColor extends Color {

    public StringColor(String color) {
        super(convertString(color), true);
    }

    private static int convertString(String str) {
        if (str.startsWith("#")) {
            // The hex form is always opaque because the alpha byte is forced to 0xFF, so '#FF0000'
            // gives 0xFFFF0000.
            return 0xFF000000 | Integer.parseInt(str.substring(1), 16);
        } else {
            StringTokenizer st = new StringTokenizer(str, ",");
            int red = new Integer(st.nextToken().trim()).intValue();
            int green = new Integer(st.nextToken().trim()).intValue();
            int blue = new Integer(st.nextToken().trim()).intValue();
            // With only three parts alpha defaults to 255, so '10,20,30' packs to 0xFF0A141E, each
            // part masked to its low eight bits.
            int alpha = st.hasMoreTokens() ? new Integer(st.nextToken().trim()).intValue() : 255;
            return ((alpha & 0xFF) << 24) |
                    ((red & 0xFF) << 16) |
                    ((green & 0xFF) << 8) |
                    (blue & 0xFF);
        }
    }

    public String toString() {
        int value = ((getRed() & 0xFF) << 16) |
                ((getGreen() & 0xFF) << 8) |
                (getBlue() & 0xFF);
        return "#" + Integer.toHexString(value);
    }

}
