/*
 * Keeps a width-by-height array of packed ARGB ints as the pixel store for an AWT image, and
 * stores rows top row first. A MemoryImageSource wraps the array, and the component turns it into
 * an Image once, in the constructor. Drawing methods write straight into the array, and the image
 * sees nothing until newPixels sends the whole buffer. Reads decode pixels from the same array
 * with the default ARGB ColorModel.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Implementation involving a memory-mapped image
 */
public final class InvertedOpaqueGraphicModel extends AbstractDirectGraphicModel {
    final private int height;
    final private int width;
    final private int[] intBuffer;
    final private ColormapModel colormapModel;
    final private MemoryImageSource memoryImageSource;
    final private Image memoryImage;
    /**
     * The default ARGB model both describes the buffer to the image source and extracts channels
     * on read, so stored ints must follow its 0xAARRGGBB layout.
     */
    private final ColorModel cm;

    public InvertedOpaqueGraphicModel(Component component, int[] red, int[] green, int[] blue, int[] alpha, int width, int height) {
        this(component, new SimpleColormapModel(red, green, blue, alpha), width, height);
    }

    public InvertedOpaqueGraphicModel(Component component, ColormapModel colormapModel, int width, int height) {
        this(component, colormapModel, 0, width, height);
    }

    public InvertedOpaqueGraphicModel(Component component, ColormapModel colormapModel, final int musAlpha,
                                      int width, int height) {
        this.width = width;
        this.height = height;
        this.colormapModel = colormapModel;
        // The row stride equals width, so pixel (x, y) sits at y * width + x.
        intBuffer = new int[width * height];
        cm = ColorModel.getRGBdefault();
        memoryImageSource = new MemoryImageSource(width, height, cm, intBuffer, 0, width);
        // In animated mode the source keeps its consumers open, and newPixels resends the buffer;
        // otherwise newPixels calls are ignored.
        memoryImageSource.setAnimated(true);
        memoryImage = component.createImage(memoryImageSource);
    }

    public void drawPoint(int x, int y, com.daltevex.color.ColorModel colorModel) {
        // check boundaries
        if (x < 0) return;
        // Out-of-range points are dropped without an exception, and these checks also stop an
        // index from spilling into a neighbouring row.
        if (x >= width) return;
        if (y < 0) return;
        if (y >= height) return;

        // Row-major, top row first: at width 4, pixel (1, 2) maps to 2 * 4 + 1 = 9.
        int index = y * width;  // inverted
        index += x;

        intBuffer[index] = colorModel.getRGBA();
    }

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y) {
        // The bytes are colormap indices, so each one is looked up rather than copied.
        for (int i = 0; i < bit_map_height; i++) {
            for (int j = 0; j < bit_map_width; j++) {
                // Each bitmap pixel is clipped on its own, so a bitmap lying partly outside the
                // image still draws its visible part.
                if (x + j < 0 || x + j >= width || y + i < 0 || y + i >= height) continue;
                // The & 0xff maps the signed byte to 0..255, so byte -1 selects colormap entry 255
                // rather than a negative index.
                intBuffer[(y + i) * width + x + j] = colormapModel.getColorModel(bit_map[i * bit_map_width + j] & 0xff).getRGBA();
            }
        }
    }

    public void clearImage(com.daltevex.color.ColorModel colorModel) {
        int length = intBuffer.length - 1;
        int cleared = 1;
        int index = 1;

        // Alpha is forced to 0xFF, and only the low 24 RGB bits of the colour are kept.
        intBuffer[0] = (0xFF << 24) | (colorModel.getRGB() & 0xFFFFFF);
        // Doubling fill: each pass copies the filled prefix right after itself. For 10 pixels the
        // copies are 1, 2 and 4, then a final copy of 2, and length counts the slots still
        // unfilled.
        while (cleared < length) {
            System.arraycopy(intBuffer, 0, intBuffer, index, cleared);
            length -= cleared;
            index += cleared;
            cleared <<= 1;
        }
        // Copies the remainder, which is never longer than the filled prefix before it.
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
        int index = y * width;
        index += x;
        // No bounds checks here, so callers must pass coordinates inside the image.
        return cm.getRed(intBuffer[index]);
    }

    public int getGreen(int x, int y) {
        int index = y * width;
        index += x;
        return cm.getGreen(intBuffer[index]);
    }

    public int getBlue(int x, int y) {
        int index = y * width;
        index += x;
        return cm.getBlue(intBuffer[index]);
    }

    public int getAlpha(int x, int y) {
        // Reports every pixel as opaque without reading the buffer.
        return 0xFF;
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public void newPixels() {
        // Pushes the current buffer to the image's consumers; call it once after a batch of draws.
        memoryImageSource.newPixels();
    }

    public void dispose() {
        memoryImage.flush();
    }
}
