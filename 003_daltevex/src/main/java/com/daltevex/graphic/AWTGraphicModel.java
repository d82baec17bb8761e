/*
 * Draws into an off-screen AWT image through one Graphics object kept for the model's whole life,
 * with integer colours turned into colour models by the colormap and each primitive setting its
 * colour before it draws. The image is created from the given component, which newPixels later
 * notifies through imageUpdate so it can repaint. dispose releases the Graphics and flushes the
 * image, so no drawing may follow it.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;

public final class AWTGraphicModel extends AbstractDirectGraphicModel {
    private final int height;
    private final int width;
    private final ColormapModel colormapModel;
    private final Image memoryImage;
    private final Graphics g;
    private final Component component;

    public AWTGraphicModel(Component component, int[] r, int[] g, int[] b, int alpha[], int width, int height) {
        this(component, new SimpleColormapModel(r, g, b, alpha), width, height);
    }

    public AWTGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this.width = width;
        this.height = height;
        this.component = component;
        this.colormapModel = colormapModel;
        // Component.createImage returns null while the component is not displayable, so the
        // component must be shown before this constructor runs.
        memoryImage = component.createImage(width, height);
        g = memoryImage.getGraphics();
    }

    public void drawPoint(int x, int y, ColorModel color) {
        g.setColor(color.getColor());
        // AWT has no single-pixel call, and a line whose two ends coincide paints exactly one
        // pixel.
        g.drawLine(x, y, x, y);
    }

    public void drawHorizontalLine(int x1, int x2, int y, ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        g.drawLine(x1, y, x2, y);
    }

    public void drawRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        // AWT drawRect outlines width+1 by height+1 pixels, so passing the plain differences
        // already reaches column x2 and row y2.
        g.drawRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void fillRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        // AWT fillRect covers width by height pixels, so one is added to include column x2 and row
        // y2, as in the other graphic models.
        g.fillRect(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
    }

    public void drawLine(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        g.setColor(colorModel.getColor());
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {

    }

    public void clearImage(int color) {
        clearImage(colormapModel.getColorModel(color));
    }

    public void clearImage(ColorModel color) {
        g.setColor(color.getColor());
        g.fillRect(0, 0, width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRed(int x, int y) {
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

    public void newPixels() {
        // ALLBITS with the full bounds tells the component the whole image is ready, so it may
        // repaint.
        component.imageUpdate(getImage(), ImageObserver.ALLBITS, 0, 0, width, height);
    }

    public void dispose() {
        g.dispose();
        memoryImage.flush();
    }
}
