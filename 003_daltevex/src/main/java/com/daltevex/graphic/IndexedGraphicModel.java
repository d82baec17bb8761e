/*
 * Keeps one byte per pixel, each a colormap index, shown through an animated MemoryImageSource
 * with an 8-bit IndexColorModel. Model row y is stored at array row height-1-y, so y grows upward
 * on screen. Shape drawing comes from AbstractGraphicModel through drawPoint, drawBitmap copies
 * index bytes directly and clearImage fills the buffer by doubling copies. Colour getters map a
 * stored index back through colormapModel. newPixels must be called before drawing shows in the
 * Image.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColormapModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;

public final class IndexedGraphicModel extends AbstractGraphicModel {

    private final int height;

    private final int width;

    /**
     * Pixel indices, shared with memoryImageSource so that newPixels publishes them.
     */
    private final byte[] byteBuffer;

    private final MemoryImageSource memoryImageSource;
    private Image memoryImage;
    private final Component component;

    private final ColormapModel colormapModel;

    public IndexedGraphicModel( Component component, byte[] red, byte[] green, byte[] blue, int width, int height ) {
        this.width = width;
        this.height = height;
        byteBuffer = new byte[width*height];
        this.component = component;

        colormapModel = new SimpleColormapModel(red, green, blue);

        // The last argument makes index 0 the transparent entry; the palette size is red.length.
        IndexColorModel icm = new IndexColorModel( 8, red.length, red, green, blue, 0 );
        memoryImageSource = new MemoryImageSource( width, height, icm, byteBuffer, 0, width );
        // Without the animated flag, newPixels would not reach the image's consumers.
        memoryImageSource.setAnimated( true );
        memoryImage = component.createImage( memoryImageSource );
    }

    public IndexedGraphicModel( Component component, byte[] red, byte[] green, byte[] blue, byte[] alpha, int width, int height ) {
        this.width = width;
        this.height = height;
        byteBuffer = new byte[width*height];
        this.component = component;

        colormapModel = new SimpleColormapModel(red, green, blue, alpha);

        // Here transparency comes per entry from the alpha array, with no single transparent
        // index.
        IndexColorModel icm = new IndexColorModel( 8, red.length, red, green, blue, alpha );
        memoryImageSource = new MemoryImageSource( width, height, icm, byteBuffer, 0, width );
        memoryImageSource.setAnimated( true );
        memoryImage = component.createImage( memoryImageSource );
    }

    public IndexedGraphicModel( Component component, ColormapModel colormapModel, int width, int height ) {
        this.width = width;
        this.height = height;
        byteBuffer = new byte[width*height];
        this.component = component;
        this.colormapModel = colormapModel;

        // The colormap is copied into byte arrays; the cast keeps the low 8 bits, so 200 is stored
        // as byte -56 and IndexColorModel reads it back as 200.
        byte[] red = new byte[colormapModel.getColorCount()];
        byte[] green = new byte[colormapModel.getColorCount()];
        byte[] blue = new byte[colormapModel.getColorCount()];
        byte[] alpha = new byte[colormapModel.getColorCount()];

        for ( int i = 0 ; i < colormapModel.getColorCount() ; i++ ) {
            red[i] = (byte)colormapModel.getColorModel( i ).getRed();
            green[i] = (byte)colormapModel.getColorModel( i ).getGreen();
            blue[i] = (byte)colormapModel.getColorModel( i ).getBlue();
            alpha[i] = (byte)colormapModel.getColorModel( i ).getAlpha();
        }

        IndexColorModel icm = new IndexColorModel( 8, red.length, red, green, blue, alpha );
        memoryImageSource = new MemoryImageSource( width, height, icm, byteBuffer, 0, width );
        memoryImageSource.setAnimated( true );
        memoryImage = component.createImage( memoryImageSource );
    }

    /**
     * Out-of-range coordinates are ignored; the (byte) cast keeps the low 8 bits of color, so 256
     * is stored as index 0.
     */
    public final void drawPoint( int x, int y, int color ) {
        if ( x < 0 ) return;
        if ( x >= width ) return;
        if ( y < 0 ) return;
        if ( y >= height ) return;

        // For width 200 and height 100, (x=5, y=0) goes to 99*200+5 = 19805.
        byteBuffer[ (height-1-y)*width+x ] = (byte)color;
    }


    /**
     * Pixels outside the buffer are skipped. Bitmap row i lands on model row y+i, which puts row 0
     * lowest on screen.
     */
    public final void drawBitmap( byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y ) {
        // Bitmap bytes are already indices and are copied unchanged; the bitmap is row-major with
        // bit_map_width bytes per row.
        for ( int i = 0 ; i < bit_map_height ; i++ )
            for ( int j = 0 ; j < bit_map_width ; j++ )
                if ( x+j >= 0 && x+j < width && y+i >= 0 && y+i < height )
                    byteBuffer[ (height-1-(y+i))*width+x+j ] = bit_map[ i*bit_map_width+j ];
    }


    public final void clearImage( int color ) {
        // Fill the pixels array by copying the already filled prefix onto
        // the rest, doubling the copied block each time.
        int size = byteBuffer.length-1;
        // Byte 0 is written first, so the buffer needs at least one pixel; a 10-pixel buffer is
        // filled by copies of 1, 2 and 4 bytes, then the final 2.
        int cleared = 1;
        int index = 1;
        // Only the low 8 bits of color are kept.
        byteBuffer[0] = (byte)color;

        while ( cleared < size ) {
            System.arraycopy( byteBuffer, 0, byteBuffer, index, cleared );
            size -= cleared;
            index += cleared;
            cleared <<= 1;
        }
        // The remainder is never larger than the filled prefix, so one copy finishes the fill.
        System.arraycopy( byteBuffer, 0, byteBuffer, index, size );
    }


    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }


    public final Image getImage() {
        return memoryImage;
    }

    /**
     * Sends every buffer change since the last call to the image.
     */
    public final void newPixels() {
        memoryImageSource.newPixels();
    }

    public final void dispose() {
        memoryImage.flush();
    }


    /**
     * & 0xff reads the stored byte as unsigned, so byte -1 looks up entry 255 rather than a
     * negative index; x and y must be in range.
     */
    public final int getRed( int x, int y ) {
        return colormapModel.getColorModel( byteBuffer[ (height-1-y)*width+x ] & 0xff ).getRed();
    }

    public final int getGreen( int x, int y ) {
        return colormapModel.getColorModel( byteBuffer[ (height-1-y)*width+x ] & 0xff ).getGreen();
    }

    public final int getBlue( int x, int y ) {
        return colormapModel.getColorModel( byteBuffer[ (height-1-y)*width+x ] & 0xff ).getBlue();
    }

    /**
     * Fixed at 255, whatever alpha the colormap gives the stored index.
     */
    public final int getAlpha( int x, int y ) {
        return 255;
    }

    public final ColormapModel getColormapModel() {
        return colormapModel;
    }
}
