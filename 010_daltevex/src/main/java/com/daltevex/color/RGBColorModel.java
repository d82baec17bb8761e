/*
 * Holds one color as channel ints, an opaque AWT Color and two packed ints, all fixed when the
 * object is built. The String constructor and the four-int constructor pass each channel through
 * ColorHelper.intMult with alpha before storing it. The packed rgba value is built from the raw
 * inputs, so getRed and the red byte of getRGBA can differ. Brighter and darker variants come from
 * the stored channels. Serialization writes a version tag and the Color, and readExternal rebuilds
 * every other field from that Color.
 */
package com.daltevex.color;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;

public class RGBColorModel implements ColorModel, Externalizable {

    static final long serialVersionUID = -4699260146629055095L;

    private Color color;
    private int rgba;
    private int rgb;
    private int red;
    private int green;
    private int blue;
    private int alpha;

    /**
     * Externalizable requires this public no-arg constructor. The fields stay at null or zero
     * until readExternal runs.
     */
    public RGBColorModel() {
    }

    /**
     * Accepts "r,g,b" or "r,g,b,a" with each part trimmed, and alpha defaults to 255. Missing
     * parts throw NoSuchElementException, and non-numeric parts throw NumberFormatException.
     */
    public RGBColorModel(String colorName) {
        final StringTokenizer st = new StringTokenizer(colorName, ",");
        final int red = new Integer(st.nextToken().trim());
        final int green = new Integer(st.nextToken().trim());
        final int blue = new Integer(st.nextToken().trim());
        int alpha = 0xFF;
        if (st.hasMoreTokens()) {
            alpha = new Integer(st.nextToken().trim());
        }

        this.alpha = alpha;
        // The stored channels are the ColorHelper.intMult results. The locals red, green and blue
        // still hold the parsed values used for rgba below.
        this.red   = ColorHelper.intMult(alpha, red);
        this.green = ColorHelper.intMult(alpha, green);
        this.blue  = ColorHelper.intMult(alpha, blue);

        // The three-argument Color is always opaque, so the stored color does not carry this
        // alpha.
        this.color = new Color(this.red, this.green, this.blue);

        // Bitwise ARGB: ....AAAARRRRGGGGBBBB
        this.rgba = ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);

        // Bitwise RGB: ....RRRRGGGGBBBB
        this.rgb = (0xFF << 24) | (rgba & 0x00FFFFFF);
    }

    /**
     * The parameters shadow the fields. The intMult results go to the fields and the Color, while
     * the rgba expression below packs the raw parameters and alpha.
     */
    public RGBColorModel(int red, int green, int blue, int alpha) {
        this.red   = ColorHelper.intMult(alpha, red);
        this.green = ColorHelper.intMult(alpha, green);
        this.blue  = ColorHelper.intMult(alpha, blue);
        this.alpha = alpha;

        this.color = new Color(this.red, this.green, this.blue);

        // Bitwise ARGB: ....AAAARRRRGGGGBBBB
        this.rgba = ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);

        // Bitwise RGB: ....RRRRGGGGBBBB
        this.rgb = (0xFF << 24) | (rgba & 0x00FFFFFF);
    }
    
    /**
     * Maps each signed byte to 0 to 255 by adding 128, then takes the four-int path with alpha
     * 255.
     */
    public RGBColorModel(byte r, byte g, byte b) {
        this(r + 128, g + 128, b + 128, 255);
    }

    public RGBColorModel(int r, int g, int b) {
        this(r, g, b, 255);
    }

    /**
     * Copies the channels unchanged and sets alpha to 0xFF whatever the given Color's alpha is.
     * The Color instance itself is stored as-is.
     */
    public RGBColorModel(Color color) {

        this.red   = color.getRed();
        this.green = color.getGreen();
        this.blue  = color.getBlue();
        this.alpha = 0xFF;
        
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
     * Starts from the stored channels, caps each one at 255 and passes the results again through
     * the constructor with alpha 255.
     */
    public ColorModel createBrighter(int increment) {
        return new RGBColorModel(Math.min(red + increment, 255), Math.min(green + increment, 255), Math.min(blue + increment, 255));
    }

    public ColorModel createDarker(int increment) {
        return new RGBColorModel(Math.max(red - increment, 0), Math.max(green - increment, 0), Math.max(blue - increment, 0));
    }

    public ColorModel createBrighter() {
        int increment = 100;
        return new RGBColorModel(Math.min(red + increment, 255), Math.min(green + increment, 255), Math.min(blue + increment, 255));
    }

    /**
     * Uses a fixed step of 100 and floors each channel at 0. For example, 80 becomes 0 and 150
     * becomes 50.
     */
    public ColorModel createDarker() {
        int increment = 100;
        return new RGBColorModel(Math.max(red - increment, 0), Math.max(green - increment, 0), Math.max(blue - increment, 0));
    }

    

    // serialization
    private static final int VERSION_1 = 10000;

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(VERSION_1);
        out.writeObject(color);
    }

    /**
     * Takes the channels and the alpha directly from the read Color, with no intMult step. A
     * version other than VERSION_1 reads nothing more and leaves the defaults.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        int version = in.readInt();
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

    /**
     * Gives the stored channels in the same comma-separated form the String constructor parses.
     */
    public String toString() {
        return red + "," + green + "," + blue;
    }
}
