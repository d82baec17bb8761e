/*
 * Renders a drawing model holding one filled red rectangle and one horizontal line into a white
 * 101-pixel image. It then checks pixels inside and outside each shape, which shows that world
 * coordinates pass through the coordinate system, with y flipped, before anything is drawn.
 */
package com.daltevex.drawing;

import static org.junit.Assert.assertEquals;

import com.daltevex.drawing.coordinate.SimpleCoordinateSystemModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DrawingModelTest {

    @Test
    public void drawsItsPolygonsThroughTheCoordinateSystem() {
        SimpleCoordinateSystemModel cs = new SimpleCoordinateSystemModel(101, 101, 0, 100, 0, 100);
        // Empty anonymous subclass, because the class is abstract; the test needs only the
        // inherited object list and draw.
        AbstractDrawingModel drawing = new AbstractDrawingModel(cs) {
        };
        PolygonDrawingObjectModel filled = new PolygonDrawingObjectModel(new double[]{10, 90, 90, 10}, new double[]{10, 10, 40, 40}, true, false);
        filled.setColor(Color.red);
        PolygonDrawingObjectModel line = new PolygonDrawingObjectModel(new double[]{0, 100}, new double[]{50, 50}, false, true);
        drawing.addDrawingObject(filled);
        drawing.addDrawingObject(line);

        BufferedImage image = new BufferedImage(101, 101, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 101, 101);
        drawing.draw(g);
        // World 0..100 maps one-to-one onto 101 pixels with y flipped, so the rectangle's y 10..40
        // covers rows 60..90 and the line at y 50 lies on row 50. Rows 75 and 95 fall inside and
        // below the rectangle.
        assertEquals(Color.red.getRGB(), image.getRGB(50, 75));
        assertEquals(Color.white.getRGB(), image.getRGB(50, 95));
        assertEquals(Color.black.getRGB(), image.getRGB(50, 50));
        assertEquals(Color.white.getRGB(), image.getRGB(50, 45));
    }
}
