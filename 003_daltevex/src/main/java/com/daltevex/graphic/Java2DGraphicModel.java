/*
 * Draws into an opaque TYPE_INT_RGB BufferedImage. One Graphics2D, held for the object's life,
 * draws the lines, rectangles and clears, while setRGB writes single points. Each shape call sets
 * the shared Graphics2D colour first, so each call overwrites the colour left by the last. A
 * colormap index is turned into a colour through the colormap model before drawing. newPixels
 * tells the component, as an ImageObserver, that the whole image is complete, so it repaints.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

public final class Java2DGraphicModel extends AbstractDirectGraphicModel {
    private final int height;
    private final int width;
    private final ColormapModel colormapModel;
    private final BufferedImage memoryImage;
    private final Graphics2D graphics;
    private final Component component;

    public Java2DGraphicModel(Component component, int[] red, int[] green, int[] blue, int[] alpha, int width, int height) {
        this(component, new SimpleColormapModel(red, green, blue, alpha), width, height);
    }

    public Java2DGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this.width = width;
        this.height = height;
        this.component = component;
        this.colormapModel = colormapModel;
        // The image has no alpha channel, so any alpha in the colours drawn is dropped.
        memoryImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        graphics = memoryImage.createGraphics();
    }

    public void drawPoint(int x, int y, ColorModel colorModel) {
        // setRGB does not clip and throws for a point outside the image, while the Graphics2D
        // calls below clip silently.
        memoryImage.setRGB(x, y, colorModel.getRGB());
    }

    @Override
    public void drawHorizontalLine(int x1, int x2, int y, ColorModel colorModel) {
        graphics.setColor(colorModel.getColor());
        // drawLine includes both end points, so x1..x2 colours x2 - x1 + 1 pixels.
        graphics.drawLine(x1, y, x2, y);
    }

    @Override
    public void drawRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        graphics.setColor(colorModel.getColor());
        // Java2D drawRect outlines width + 1 by height + 1 pixels, so passing x2 - x1 makes x2 and
        // y2 inclusive: (10, 10, 20, 20) outlines columns 10 to 20.
        graphics.drawRect(x1, y1, x2 - x1, y2 - y1);
    }

    @Override
    public void fillRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        graphics.setColor(colorModel.getColor());
        // Inclusive like drawRect: (10, 10, 20, 20) fills columns 10 to 20. If x2 < x1, nothing
        // is filled.
        graphics.fillRect(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
    }

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
    }


    @Override
    public void clearImage(int color) {
        // Resolves the index through the colormap, then clears with the resulting colour.
        clearImage(colormapModel.getColorModel(color));
    }

    public void clearImage(ColorModel color) {
        graphics.setColor(color.getColor());
        // Covers all width by height pixels in one fill.
        graphics.fillRect(0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRed(int x, int y) {
        // Returns 0 for every pixel, without reading the image.
        return 0;
    }

    public int getGreen(int x, int y) {
        return 0;
    }

    public int getBlue(int x, int y) {
        return 0;
    }

    public int getAlpha(int x, int y) {
        return 0;
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public Image getImage() {
        return memoryImage;
    }

    synchronized public void newPixels() {
        // ALLBITS marks the image as complete, so the component schedules a repaint of the area
        // given.
        component.imageUpdate(getImage(), ImageObserver.ALLBITS, 0, 0, width, height);
    }

    public void dispose() {
        // The Graphics2D is final and cannot be recreated, so no draw call may follow dispose.
        graphics.dispose();
        memoryImage.flush();
    }
}
