/*
 * Supplies a fixed Font, given directly or parsed from comma-separated "name, style, size" text;
 * for example "Dialog, Font.BOLD, 12" gives a bold 12-point Dialog font.
 */
package com.daltevex.font;

import java.awt.Font;
import java.util.StringTokenizer;

public class SimpleFontModel implements FontProvider {

    private final Font font;

    public SimpleFontModel(final Font font) {
        this.font = font;
    }

    public SimpleFontModel(final String value) {
        final StringTokenizer stringTokenizer = new StringTokenizer(value, ",");
        String name = stringTokenizer.nextToken().trim();
        final String style = stringTokenizer.nextToken().trim();
        // Style text other than the three recognized forms leaves 0, which is Font.PLAIN.
        int fontStyle = 0;
        if (style.equals("java.awt.Font.PLAIN") || style.equals("Font.PLAIN")) {
            fontStyle = Font.PLAIN;
        } else {
            if (style.equals("java.awt.Font.BOLD") || style.equals("Font.BOLD")) {
                fontStyle = Font.BOLD;
            } else {
                if (style.equals("java.awt.Font.ITALIC") || style.equals("Font.ITALIC")) {
                    fontStyle = Font.ITALIC;
                }
            }
        }
        // Fewer than three tokens make nextToken throw NoSuchElementException, and a non-numeric
        // size throws NumberFormatException.
        final int fontSize = new Integer(stringTokenizer.nextToken().trim());
        font = new Font(name, fontStyle, fontSize);
    }

    public Font getFont() {
        return font;
    }

}
