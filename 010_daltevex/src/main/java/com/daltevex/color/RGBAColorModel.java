/*
 * Holds one color as four separate channel ints, an AWT Color and two packed ints. Every
 * constructor, and readExternal, computes all of these once from the same inputs, and the getters
 * only return the stored values. The brighter and darker methods build new opaque instances from
 * the stored channels. Serialization writes a version tag and the Color only, and rebuilds every
 * derived field when reading.
 */
package com.daltevex.color;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;

/**
 * The {@link RGBAColorModel} provides a convenient implementation of ColorModel
 * that is based on red, green, blue and alpha input values.
 */
public class RGBAColorModel implements ColorModel, Externalizable {

    static final long serialVersionUID = -4699260146629055095L;
    
    /**
     * Cached AWT color. The channel fields and the rgba and rgb values are derived alongside it,
     * so any new code path that sets one must set all of them.
     */
    private Color color;
    private int rgba;
    private int rgb;
    private int red;
    private int green;
    private int blue;
    private int alpha;

    /**
     * Externalizable requires a public no-arg constructor. Until readExternal runs, color is null
     * and every int is zero.
     */
    public RGBAColorModel() {
    }

    /**
     * Parses "r,g,b" or "r,g,b,a" with each part trimmed, and alpha defaults to 255. Fewer than
     * three parts throws NoSuchElementException, and a non-numeric part throws
     * NumberFormatException. Parts after the fourth are ignored.
     */
    public RGBAColorModel(String colorName) {
        final StringTokenizer st = new StringTokenizer(colorName, ",");
        this.red = new Integer(st.nextToken().trim());
        this.green = new Integer(st.nextToken().trim());
        this.blue = new Integer(st.nextToken().trim());
        int alpha = 0xFF;
        if (st.hasMoreTokens()) {
            alpha = new Integer(st.nextToken().trim());
        }

        this.alpha = alpha;

        this.color = new Color(red, green, blue, alpha);

        // Bitwise ARGB: ....AAAARRRRGGGGBBBB
        this.rgba = ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);

        // Bitwise RGB: ....RRRRGGGGBBBB
        this.rgb = (0xFF << 24) | (rgba & 0x00FFFFFF);
    }

    /**
     * The Color constructor runs first and rejects any component outside 0 to 255 with
     * IllegalArgumentException. As a result, the 0xFF masks below never drop set bits.
     */
    public RGBAColorModel(int red, int green, int blue, int alpha) {
        this.red   = red;
        this.green = green;
        this.blue  = blue;
        this.alpha = alpha;

        this.color = new Color(this.red, this.green, this.blue, this.alpha);

        // Bitwise ARGB: ....AAAARRRRGGGGBBBB
        this.rgba = ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);

        // Bitwise RGB: ....RRRRGGGGBBBB
        this.rgb = (0xFF << 24) | (rgba & 0x00FFFFFF);
    }

    /**
     * Shifts each signed byte into 0 to 255: -128 becomes 0, 0 becomes 128 and 127 becomes 255.
     * The result is opaque.
     */
    public RGBAColorModel(byte r, byte g, byte b) {
        this(r + 128, g + 128, b + 128, 255);
    }

    public RGBAColorModel(int r, int g, int b) {
        this(r, g, b, 255);
    }

    /**
     * Keeps the given Color instance itself and copies all four channels from it, including its
     * alpha.
     */
    public RGBAColorModel(Color color) {

        this.red   = color.getRed();
        this.green = color.getGreen();
        this.blue  = color.getBlue();
        this.alpha = color.getAlpha();

        this.color = color;

        // Bitwise ARGB: ....AAAARRRRGGGGBBBB
        this.rgba = ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);

        // Bitwise RGB: ....RRRRGGGGBBBB
        this.rgb = (0xFF << 24) | (rgba & 0x00FFFFFF);
    }

    public Color getColor() {
        return color;
    }

    public int getRGBA() {
        return rgba;
    }

    public int getRGB() {
        return rgb;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * Raises each channel by increment and caps it at 255. Red 200 with increment 100 gives 255.
     * The three-int constructor sets alpha to 255, so the original alpha is not carried over.
     */
    public ColorModel createBrighter(int increment) {
        return new RGBAColorModel(Math.min(red + increment, 255), Math.min(green + increment, 255), Math.min(blue + increment, 255));
    }

    /**
     * Lowers each channel and floors it at 0. The result is opaque, as in createBrighter.
     */
    public ColorModel createDarker(int increment) {
        return new RGBAColorModel(Math.max(red - increment, 0), Math.max(green - increment, 0), Math.max(blue - increment, 0));
    }

    public ColorModel createBrighter() {
        int increment = 100;
        return new RGBAColorModel(Math.min(red + increment, 255), Math.min(green + increment, 255), Math.min(blue + increment, 255));
    }

    public ColorModel createDarker() {
        int increment = 100;
        return new RGBAColorModel(Math.max(red - increment, 0), Math.max(green - increment, 0), Math.max(blue - increment, 0));
    }

    // serialization

    private static final int VERSION_1 = 10000;

    /**
     * Only the version tag and the Color are written. readExternal must read them back in the same
     * order.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(VERSION_1);
        out.writeObject(color);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        int version = in.readInt();
        // For any other version, nothing more is read and every field keeps its no-arg default.
        if (version == VERSION_1) {
            color = (Color) in.readObject();
            red   = color.getRed();
            green = color.getGreen();
            blue  = color.getBlue();
            alpha = color.getAlpha();

            // Bitwise ARGB: ....AAAARRRRGGGGBBBB
            rgba = ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);

            // Bitwise RGB: ....RRRRGGGGBBBB
            rgb = (0xFF << 24) | (rgba & 0x00FFFFFF);
        }
    }

    public String toString() {
        return getClass().getName() + "[r=" + red + ", g=" + green + ", b=" + blue + ", a=" + alpha + "]";
    }    
}
