package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Graphic model that renders into a buffered image.
 */
public final class TransparentInvertedRasterGraphicModel extends AbstractDirectGraphicModel {

    private final int height;
    private final int width;
    private final ColormapModel colormapModel;
    private BufferedImage memoryImage;
    private Graphics g;
    private Component component;

    /**
     * Creates a new graphic model using a backing image.
     *
     * @param component the component this model will draw into.
     * @param colormapModel the colormap to use.
     * @param w the width of the backing image.
     * @param h the height of the backing image.
     * @param background not used.
     */
    public TransparentInvertedRasterGraphicModel(Component component, ColormapModel colormapModel, int w, int h, ColorModel background) {
        width = w;
        height = h;
        this.component = component;
        this.colormapModel = colormapModel;
        // With BITMASK transparency, each pixel is either fully opaque or fully transparent, so
        // partial alpha is not kept. The background argument is ignored and no initial fill is
        // made.
        memoryImage = component.getGraphicsConfiguration().createCompatibleImage(w, h, Transparency.BITMASK);
        g = memoryImage.getGraphics();
    }

    /**
     * Sets one pixel with the given color.
     *
     * @param x the horizontal index (starting with 0) to set the pixel at.
     * @param y the vertical index (starting with 0) to set the pixel at.
     * @param color the color model at that pixel.
     */
    public final void drawPoint(int x, int y, ColorModel color) {
        // y counts from the top. No bounds check is made.
        memoryImage.setRGB(x, y, color.getRGBA());
    }

    /**
     * Not implemented.
     *
     * @param bit_map
     * @param bit_map_width
     * @param bit_map_height
     * @param x
     * @param y
     */
    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        throw new UnsupportedOperationException();
    }

    /**
     * Paints the whole image with the given color.
     *
     * @param color the color to use.
     */
    public void clearImage(ColorModel color) {
        // The source composite replaces what is already there, so a fully transparent
        // color clears the pixels as well.
        ((Graphics2D) g).setComposite(AlphaComposite.Src);
        g.setColor(color.getColor());
        g.fillRect(0, 0, width, height);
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

    /**
     * Drawing writes straight into the image, so a component repaint is enough.
     */
    public void newPixels() {
        component.repaint();
    }

    /**
     * The fields are nulled, so no call may follow dispose.
     */
    public void dispose() {
        g.dispose();
        memoryImage.flush();
        component = null;
        g = null;
        memoryImage = null;
    }
}
