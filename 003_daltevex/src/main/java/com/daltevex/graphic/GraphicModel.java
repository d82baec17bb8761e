package com.daltevex.graphic;

import com.daltevex.util.idiom.Model;

import java.awt.Image;

/**
 * An offscreen image drawn into pixel by pixel; integer colours are the model's own colour values
 * (colormap indices in most models). Call newPixels() to show what was drawn.
 */
public interface GraphicModel extends Model {

    public int getWidth();

    public int getHeight();

    public Image getImage();

    public void clearImage(int color);

    public void drawPoint(int x, int y, int color);

    public void drawBitmap(byte[] bit_map, int bit_map_width, int bit_map_height, int x, int y);

    public void drawRect(int x1, int y1, int x2, int y2, int color);

    public void fillRect(int x1, int y1, int x2, int y2, int color);

    public void drawHorizontalLine(int x1, int x2, int y, int color);

    public void drawVerticalLine(int x, int y1, int y2, int color);

    public void drawLine(int x1, int y1, int x2, int y2, int color);

    public void drawCircle(int cx, int cy, int r, int color);

    public void drawClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, int color);

    public void fillCircle(int cx, int cy, int r, int color);

    public void fillClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, int color);

    public void newPixels();

    public void dispose();
}
