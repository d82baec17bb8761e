/*
 * Keeps a width-by-height array of packed ints, read as default ARGB, as the pixel store for an
 * AWT image, with rows stored bottom-up so y = 0 is the bottom row on screen. Colours are written
 * with getRGB exactly as returned, so their top byte becomes the pixel's alpha. A
 * MemoryImageSource wraps the array, and the component builds the Image once, in the constructor.
 * Draws touch only the array until newPixels sends it to the image.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Simple implementation backed by a MemoryImageSource pixel buffer.
 */
public final class SimpleDirectGraphicModel extends AbstractDirectGraphicModel {
    private final int height;
    private final int width;
    private final int[] intBuffer;
    private final ColormapModel colormapModel;
    private final MemoryImageSource memoryImageSource;
    private final Image memoryImage;
    /**
     * The default ARGB model is used for the image source and for reading channels back, so a
     * stored int is read as 0xAARRGGBB.
     */
    private final ColorModel cm;

    public SimpleDirectGraphicModel(Component component, int[] red, int[] green, int[] blue, int[] alpha, int width, int height) {
        this(component, new SimpleColormapModel(red, green, blue, alpha), width, height);
    }

    public SimpleDirectGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this(component, colormapModel, 0, width, height);
    }

    public SimpleDirectGraphicModel(Component component, ColormapModel colormapModel, final int musAlpha,
                                    int width, int height) {
        this.width = width;
        this.height = height;
        this.colormapModel = colormapModel;
        // Pixel (x, y) lives at (height - 1 - y) * width + x.
        intBuffer = new int[width * height];
        cm = ColorModel.getRGBdefault();
        memoryImageSource = new MemoryImageSource(width, height, cm, intBuffer, 0, width);
        // Animated mode lets newPixels resend the buffer; otherwise those calls are ignored.
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    public void drawPoint(int x, int y, com.daltevex.color.ColorModel colorModel) {
        // check boundaries
        if (x < 0) return;
        // Points outside the image are ignored instead of throwing or wrapping rows.
        if (x >= width) return;
        if (y < 0) return;
        if (y >= height) return;

        // Flips the row: at height 3 and width 4, (1, 0) maps to 2 * 4 + 1 = 9.
        int index = (height - 1 - y) * width; // inverted
        index += x;

        // getRGB is stored as is, so its top byte becomes the pixel's alpha under the default ARGB
        // model.
        intBuffer[index] = colorModel.getRGB();
    }

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        // The bytes are colormap indices, so each one is looked up rather than copied.
        for (int i = 0; i < bit_map_height; i++) {
            for (int j = 0; j < bit_map_width; j++) {
                // Each bitmap pixel is clipped in caller coordinates, so partly visible bitmaps
                // still draw their visible part.
                if (x + j < 0 || x + j >= width || y + i < 0 || y + i >= height) continue;
                // & 0xff turns the byte into a colormap index in 0..255, and bitmap row i goes to
                // flipped row y + i.
                intBuffer[(height - 1 - (y + i)) * width + x + j] = colormapModel.getColorModel(bit_map[i * bit_map_width + j] & 0xff).getRGB();
            }
        }
    }

    public void clearImage(com.daltevex.color.ColorModel colorModel) {
        int length = intBuffer.length - 1;
        int cleared = 1;
        int index = 1;

        // Seeds the first pixel with the raw getRGB value, including its top byte.
        intBuffer[0] = colorModel.getRGB();
        // Doubling fill: copies of 1, 2, 4 … pixels from the start, so 10 pixels take 1, 2, 4 and
        // a final 2.
        while (cleared < length) {
            System.arraycopy(intBuffer, 0, intBuffer, index, cleared);
            length -= cleared;
            index += cleared;
            cleared <<= 1;
        }
        // Copies the remainder, which never exceeds the filled prefix.
        System.arraycopy(intBuffer, 0, intBuffer, index, length);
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

    public int getRed(int x, int y) {
        // Undoes the same flip as drawPoint; there is no bounds check, so coordinates must lie
        // inside the image.
        int index = (height - 1 - y) * width;
        index += x;
        return cm.getRed(intBuffer[index]);
    }

    public int getGreen(int x, int y) {
        int index = (height - 1 - y) * width;
        index += x;
        return cm.getGreen(intBuffer[index]);
    }

    public int getBlue(int x, int y) {
        int index = (height - 1 - y) * width;
        index += x;
        return cm.getBlue(intBuffer[index]);
    }

    public int getAlpha(int x, int y) {
        // Returns 0xFF for every pixel, whatever top byte is stored.
        return 0xFF;
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public void newPixels() {
        // Sends the current buffer to the image's consumers; call after drawing.
        memoryImageSource.newPixels();
    }

    public void dispose() {
        memoryImage.flush();
    }
}
