/*
 * Shortens text to fit a pixel width in a given font and ends it with an ellipsis. It returns an
 * empty string when too few characters would fit.
 */
package com.daltevex.util.font;

import java.awt.FontMetrics;

public class FontHelper {

    public static String truncateString(String string, int width, int minimumNumberOfCharacters, FontMetrics fontMetrics) {
        final String dotdotdot = "...";
        int stringWidth = fontMetrics.stringWidth(string);
        if (stringWidth <= width) {
            return string;
        }
        int dotWidth = fontMetrics.stringWidth(dotdotdot);
        int maxWidth = width - dotWidth;
        if (maxWidth <= dotWidth) {
            return "";
        }
        
        // The count is estimated by scaling the length by the width ratio. For example, 40
        // characters 200px wide, width 100 and a 10px ellipsis give maxWidth 90 and
        // floor(40*90/200)=18, then the loop drops characters until the text fits.
        int numberOfCharacters = (int) Math.floor(string.length() * ((double) maxWidth / stringWidth));
        if (numberOfCharacters < minimumNumberOfCharacters) {
            return "";
        }

        String s = string.substring(0, numberOfCharacters);
        while ((s.length() >= minimumNumberOfCharacters) && (fontMetrics.stringWidth(s) > maxWidth)) {
            s = s.substring(0, s.length() - 1);
        }
        if (s.length() < minimumNumberOfCharacters) {
            return "";
        }
        return s.trim() + dotdotdot;
    }
}
