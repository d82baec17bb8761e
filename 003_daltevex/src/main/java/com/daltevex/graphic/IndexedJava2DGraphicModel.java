/*
 * Draws through Java2D into a TYPE_BYTE_INDEXED BufferedImage. drawPoint writes pixels by setRGB,
 * while lines, rectangles and clears go through one Graphics2D. Coordinates are Java2D's, with row
 * 0 at the top. The image keeps the default palette of its type rather than one built from
 * colormapModel, so colours are stored as that palette's entries. newPixels notifies the component
 * that the whole image is ready.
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

public final class IndexedJava2DGraphicModel extends AbstractDirectGraphicModel {

    private final int height;

    private final int width;

    private final ColormapModel colormapModel;

    private final BufferedImage memoryImage;
    private final Graphics2D g;
    private final Component component;

    public IndexedJava2DGraphicModel( Component component, int[] red, int[] green, int[] blue, int[] alpha, int width,
                              int height ) {
        this( component, new SimpleColormapModel(red, green, blue, alpha), width, height );
    }

    public IndexedJava2DGraphicModel( Component component, ColormapModel colormapModel, int width, int height ) {
        this.width = width;
        this.height = height;
        this.component = component;
        this.colormapModel = colormapModel;

        memoryImage = new BufferedImage( width, height, BufferedImage.TYPE_BYTE_INDEXED );
        // No composite is set, so g draws with the default source-over rule at full strength.
        g = memoryImage.createGraphics();
    }

    public void drawPoint( int x, int y, ColorModel colorModel ) {
        // For an indexed image setRGB stores the palette entry nearest the given colour;
        // coordinates outside the image may throw.
        memoryImage.setRGB( x, y, colorModel.getRGB() );
    }

    @Override
    public void drawHorizontalLine( int x1, int x2, int y, ColorModel colorModel ) {
        g.setColor( colorModel.getColor() );
        // Both end points are drawn, so the row covers x1 through x2.
        g.drawLine( x1, y, x2, y );
    }
    
    @Override
    public void drawRect( int x1, int y1, int x2, int y2, ColorModel colorModel ) {
        g.setColor( colorModel.getColor() );
        // drawRect outlines one pixel more than the given size each way, so the outline spans
        // x1..x2 and y1..y2.
        g.drawRect( x1, y1, x2-x1, y2-y1 );
    }

    @Override
    public void fillRect( int x1, int y1, int x2, int y2, ColorModel colorModel ) {
        g.setColor( colorModel.getColor() );
        // Covers x1 through x2 and y1 through y2, as drawRect does.
        g.fillRect( x1, y1, x2-x1+1, y2-y1+1 );
    }



    public void drawBitmap( byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y ) {
    }

    @Override
    public void clearImage( int color ) {
        // The index is resolved through the colormap before filling.
        clearImage(colormapModel.getColorModel( color ));
    }

    public void clearImage( ColorModel color ) {
        g.setColor( color.getColor() );
        // Fills every pixel with color as the image's palette represents it.
        g.fillRect( 0, 0, width, height );
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRed( int x, int y ) {
        return 0;
    }

    public int getGreen( int x, int y ) {
        return 0;
    }

    public int getBlue( int x, int y ) {
        return 0;
    }

    public int getAlpha( int x, int y ) {
        return 0;
    }

    public ColormapModel getColormapModel() {
        return colormapModel;
    }

    public Image getImage() {
        return memoryImage;
    }

    public synchronized void newPixels() {
        // ALLBITS over the full size asks the component to repaint the whole image; the call is
        // synchronized on this model.
        component.imageUpdate( getImage(), ImageObserver.ALLBITS, 0, 0, width, height );
    }

    public void dispose() {
        g.dispose();
        // g is disposed before the image is flushed, and no drawing may follow.
        memoryImage.flush();
    }

}
