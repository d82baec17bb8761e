package com.daltevex.color;

import java.awt.Color;

/**
 * Integer channel arithmetic for alpha blending, and colour shading.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    /**
     * a * b / 255, rounded, for channels in 0..255. A factor of 255 leaves the other unchanged.
     */
    public static int intMult(int a, int b) {
        final int t = a * b + 0x80;
        return ((t >> 8) + t) >> 8;
    }

    /**
     * Blends the premultiplied source channel q over the destination channel p with the source
     * alpha a: p + q - a * p / 255.
     */
    public static int intPrelerp(int p, int q, int a) {
        return p + q - intMult(a, p);
    }

    /**
     * Scales the red, green and blue channels by the factor and keeps the alpha.
     */
    public static Color darker(Color color, double factor) {
        return new Color(Math.max((int) (color.getRed() * factor), 0),
                Math.max((int) (color.getGreen() * factor), 0),
                Math.max((int) (color.getBlue() * factor), 0),
                color.getAlpha());
    }

    /**
     * Divides the red, green and blue channels by the factor, capped at 255, and keeps the alpha.
     * As in Color.brighter, a channel below 1 / (1 - factor) starts from that value, so black
     * becomes grey.
     */
    public static Color brighter(Color color, double factor) {
        final int i = (int) (1.0 / (1.0 - factor));
        return new Color(Math.min((int) (Math.max(color.getRed(), i) / factor), 255),
                Math.min((int) (Math.max(color.getGreen(), i) / factor), 255),
                Math.min((int) (Math.max(color.getBlue(), i) / factor), 255),
                color.getAlpha());
    }

    /**
     * The perceived brightness of the colour, 0 for black to 255 for white.
     */
    public static double lum(Color color) {
        return 0.299 * color.getRed() + 0.587 * color.getGreen() + 0.114 * color.getBlue();
    }

    /**
     * "#RRGGBB", or "#RRGGBBAA" with an alpha channel, as in HTML. Any other text throws
     * NumberFormatException.
     */
    public static Color parseHTMLColor(String s) {
        if (!s.startsWith("#") || s.length() != 7 && s.length() != 9) {
            throw new NumberFormatException("Not an HTML colour: " + s);
        }
        int rgb = Integer.parseInt(s.substring(1, 7), 16);
        int alpha = s.length() == 9 ? Integer.parseInt(s.substring(7), 16) : 255;
        return new Color(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, alpha);
    }
}
