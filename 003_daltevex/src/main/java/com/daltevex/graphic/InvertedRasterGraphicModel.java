/*
 * Draws into a BufferedImage made by the component's graphics configuration, which has bitmask
 * transparency. Points are written with setRGB, and newPixels only asks the component to repaint,
 * which picks up the image that getImage returns. Bitmap drawing and clearing throw
 * UnsupportedOperationException. dispose releases the Graphics and the image and then nulls the
 * fields, so no method may be used after it.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Uses java.awt.image.BufferedImage as backing graphic model.
 */
public final class InvertedRasterGraphicModel extends AbstractDirectGraphicModel {
    private final int height;
    private final int width;
    private final ColormapModel colormapModel;

    private BufferedImage memoryImage;
    /**
     * Obtained in the constructor and released in dispose; no drawing method shown here uses it.
     */
    private Graphics graphics;
    private Component component;

    public InvertedRasterGraphicModel(Component component, int[] red, int[] green, int[] blue, int[] alpha, int width, int height) {
        this(component, new SimpleColormapModel(red, green, blue, alpha), width, height);
    }

    public InvertedRasterGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this(component, colormapModel, 0, width, height);
    }

    public InvertedRasterGraphicModel(Component component, ColormapModel colormapModel, final int musAlpha,
                                      int width, int height) {
        this.width = width;
        this.height = height;
        this.component = component;
        this.colormapModel = colormapModel;
        // The component must already have a graphics configuration; if it returns null, this line
        // throws NullPointerException.
        memoryImage = component.getGraphicsConfiguration().createCompatibleImage(width, height, Transparency.BITMASK);
        graphics = memoryImage.getGraphics();
    }

    public final void drawPoint(int x, int y, ColorModel colorModel) {
        // There is no clipping, so setRGB throws for a point outside the image, and with BITMASK
        // transparency each pixel is either shown or fully transparent.
        memoryImage.setRGB(x, y, colorModel.getRGBA());
    }

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        throw new UnsupportedOperationException();
    }

    public void clearImage(ColorModel colorModel) {
        throw new UnsupportedOperationException();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Image getImage() {
        return memoryImage;
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public void newPixels() {
        // repaint is asynchronous, so the new pixels appear when the component next paints.
        component.repaint();
    }

    public void dispose() {
        graphics.dispose();
        memoryImage.flush();
        // Cleared after the resources are released, so any later call fails with
        // NullPointerException.
        component = null;
        graphics = null;
        memoryImage = null;
    }
}
