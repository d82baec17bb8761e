/*
 * Holds one AWT font, either given directly or parsed from a comma-separated description.
 */
package com.daltevex.font;

import java.awt.Font;
import java.util.StringTokenizer;

public class SimpleFontModel implements FontModel{
    private final Font font;

    public SimpleFontModel(Font font) {
        this.font = font;
    }

    /**
     * Expects "name, style, size"; for example, "Dialog, Font.BOLD, 12" gives a 12-point bold
     * Dialog font. Fewer than three parts throws NoSuchElementException, and a non-integer size
     * throws NumberFormatException.
     */
    public SimpleFontModel(String fontName) {
        StringTokenizer st = new StringTokenizer(fontName, ",");
        String name = st.nextToken().trim();
        int style;
        String str = st.nextToken().trim();
        if (str.equals("java.awt.Font.PLAIN") || str.equals("Font.PLAIN")) {
            style = Font.PLAIN;
        } else if (str.equals("java.awt.Font.BOLD") || str.equals("Font.BOLD")) {
            style = Font.BOLD;
        } else if (str.equals("java.awt.Font.ITALIC") || str.equals("Font.ITALIC")) {
            style = Font.ITALIC;
        } else {
            style = Font.PLAIN;
        }
        int size = new Integer(st.nextToken().trim());
        
        font = new Font(name, style, size);
    }

    public Font getFont() {
        return font;
    }
}
