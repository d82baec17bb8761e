/*
 * Holds an ARGB pixel array that an animated MemoryImageSource turns into an AWT Image, plus a
 * parallel array of accumulated alpha per pixel. Model row y is stored at array row height-1-y, so
 * y grows upward on screen. drawPoint blends a ColorModel colour into the stored pixel with
 * ColorHelper.intPrelerp and keeps the blended alpha in alphaBuffer. Only 0 or 255 goes into the
 * pixel's top byte, set by comparing that alpha with alphaThreshold. Drawing reaches the Image
 * only after newPixels is called.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorHelper;
import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;

/**
 * Buffer for alpha color values.
 */
public final class AlphaGraphicModel extends AbstractDirectGraphicModel {

    private final int height;
    private final int width;

    /**
     * Pixel array shared with memoryImageSource, so writes to it are what newPixels publishes.
     */
    private final int[] intBuffer;
    /**
     * Alpha per pixel as blended so far; getAlpha reads this array, not the top byte of intBuffer.
     */
    private final int[] alphaBuffer;

    private final ColormapModel colormapModel;

    private final MemoryImageSource memoryImageSource;
    private final Image memoryImage;
    private final ColorModel cm;

    /**
     * A pixel's top byte becomes 255 when its blended alpha is at least this value, otherwise 0;
     * the four-argument constructor passes 0.
     */
    private final int alphaThreshold;

    public AlphaGraphicModel( Component component, int[] red, int[] green, int[] blue, int[] alpha, int width,
                              int height ) {
        this( component, new SimpleColormapModel(red, green, blue, alpha), width, height );
    }

    public AlphaGraphicModel( Component component, ColormapModel colormapModel, int width, int height ) {
        this( component, colormapModel, 0, width, height );
    }

    public AlphaGraphicModel( Component component, ColormapModel colormapModel, int alphaThreshold, int width, int height ) {
        this.width = width;
        this.height = height;
        this.alphaThreshold = alphaThreshold;
        this.colormapModel = colormapModel;
        intBuffer = new int[width * height];
        alphaBuffer = new int[width * height];

        for ( int i = 0 ; i < alphaBuffer.length ; i++ )
            alphaBuffer[i] = 0;

        cm = ColorModel.getRGBdefault();

        // Offset 0 and a scan width equal to width map intBuffer row by row onto the image.
        memoryImageSource = new MemoryImageSource( width, height, cm, intBuffer, 0, width );
        // MemoryImageSource sends newPixels updates to its consumers only when it is marked
        // animated.
        memoryImageSource.setAnimated( true );
        memoryImage = component.createImage( memoryImageSource );
    }

    public void drawPoint( int x, int y, com.daltevex.color.ColorModel color ) {
        if ( x < 0 ) return;
        if ( x >= width ) return;
        if ( y < 0 ) return;
        if ( y >= height ) return;


        final int as, rs, gs, bs;
        as = color.getAlpha();
        rs = color.getRed();
        gs = color.getGreen();
        bs = color.getBlue();

        // Example: with height 100 and width 200, (x=5, y=0) lands at 99*200+5 = 19805, in the
        // last stored row.
        final int d = intBuffer[ (height-1-y)*width+x ];
        final int ad = alphaBuffer[ (height-1-y)*width+x ];
        final int rd = (d >> 16) & 0xff;
        final int gd = (d >> 8) & 0xff;
        final int bd = d & 0xff;

        // Source alpha is the third argument for the alpha blend and for each of the three channel
        // blends.
        final int alpha = ColorHelper.intPrelerp(ad, as, as);
        // The top byte is the thresholded flag; the lower three bytes are the blended channels.
        intBuffer[ (height-1-y)*width+x ] = (alpha >= alphaThreshold ? 255 : 0) << 24 |
                ColorHelper.intPrelerp(rd, rs, as) << 16 |
                ColorHelper.intPrelerp(gd, gs, as) << 8 |
                ColorHelper.intPrelerp(bd, bs, as);
        alphaBuffer[ (height-1-y)*width+x ] = alpha;
    }

    /**
     * Takes a colormap index instead of a ColorModel. Each channel becomes dest + as·src −
     * as·dest, with both products from ColorHelper.intMult, and alpha accumulates the same way.
     * The top byte is 0xff whatever alphaThreshold is.
     */
    public void drawPoint2( int x, int y, int color ) {
        if ( x < 0 ) return;
        if ( x >= width ) return;
        if ( y < 0 ) return;
        if ( y >= height ) return;

        final int s = colormapModel.getColorModel( color ).getRGBA();
        final int d = intBuffer[ (height-1-y)*width+x ];

        final int as = cm.getAlpha( s );
        final int rs = ColorHelper.intMult( as, cm.getRed( s ) );
        final int gs = ColorHelper.intMult( as, cm.getGreen( s ) );
        final int bs = ColorHelper.intMult( as, cm.getBlue( s ) );
        final int rd = cm.getRed( d );
        final int gd = cm.getGreen( d );
        final int bd = cm.getBlue( d );

        final int ad = alphaBuffer[ (height-1-y)*width+x ];

        final int alpha = ad + as - ColorHelper.intMult( as, ad );
        final int red = rd + rs - ColorHelper.intMult( as, rd );
        final int green = gd + gs - ColorHelper.intMult( as, gd );
        final int blue = bd + bs - ColorHelper.intMult( as, bd );

        intBuffer[ (height-1-y)*width+x ] = 0xff << 24 |
                red << 16 |
                green << 8 |
                blue;
        alphaBuffer[ (height-1-y)*width+x ] = alpha;
    }


    public void drawBitmap( byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y ) {
        // The bytes are colormap indices, so each one is looked up rather than copied.
        for (int i = 0; i < bit_map_height; i++) {
            for (int j = 0; j < bit_map_width; j++) {
                // Bitmap pixels outside the model are skipped one by one, and bitmap row i goes to
                // model row y+i; only intBuffer is written, so alphaBuffer keeps its values.
                if (x + j < 0 || x + j >= width || y + i < 0 || y + i >= height) continue;
                // & 0xff reads the byte as an unsigned index, so byte -1 looks up entry 255.
                intBuffer[(height - 1 - (y + i)) * width + x + j] = colormapModel.getColorModel(bit_map[i * bit_map_width + j] & 0xff).getRGBA();
            }
        }
    }

    @Override
    public void clearImage( int color ) {
        // The index is turned into a colour through the colormap first.
        clearImage(colormapModel.getColorModel( color ));
    }

    public void clearImage( com.daltevex.color.ColorModel color ) {
        // Fill the pixels array by copying the already filled prefix onto
        // the rest, doubling the copied block each time.
        int size = intBuffer.length-1;
        // The buffer must hold at least one pixel, since index 0 is written first. With 10 pixels,
        // blocks of 1, 2 and 4 are copied to indices 1, 2 and 4, leaving a size of 2 that the
        // final copy puts at 8 and 9.
        int cleared = 1;
        int index = 1;
        // & binds tighter than |, so only the colour's low 24 bits join the thresholded top byte.
        intBuffer[0] = (color.getAlpha() >= alphaThreshold ? 255 : 0) << 24 |
                color.getRGB() & 0xffffff;

        // size counts the pixels still unfilled after index, and index always equals cleared; the
        // loop stops once the filled prefix is no smaller than what remains.
        while ( cleared < size ) {
            System.arraycopy( intBuffer, 0, intBuffer, index, cleared );
            size -= cleared;
            index += cleared;
            cleared <<= 1;
        }
        // The remainder is never larger than the filled prefix, so one copy finishes the fill.
        System.arraycopy( intBuffer, 0, intBuffer, index, size );
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Channels are unpacked with the default RGB model; x and y must be inside the model, since
     * these getters do no range check.
     */
    public int getRed( int x, int y ) {
        return cm.getRed( intBuffer[ (height-1-y)*width+x ] );
    }

    public int getGreen( int x, int y ) {
        return cm.getGreen( intBuffer[ (height-1-y)*width+x ] );
    }

    public int getBlue( int x, int y ) {
        return cm.getBlue( intBuffer[ (height-1-y)*width+x ] );
    }

    /**
     * Returns the blended alpha, not the 0-or-255 value stored in the pixel.
     */
    public int getAlpha( int x, int y ) {
        return alphaBuffer[ (height-1-y)*width+x ];
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }


    public Image getImage() {
        return memoryImage;
    }

    /**
     * Publishes every change made to intBuffer since the last call.
     */
    public void newPixels() {
        memoryImageSource.newPixels();
    }

    /**
     * Frees the image's cached resources; the pixel arrays are kept.
     */
    public void dispose() {
        memoryImage.flush();
    }

}
