/*
 * Paints every polygon of a Map, filled with a colour derived from its id, scaled so that the
 * polygons' bounding box fits the panel, and drawn with y increasing upward. paintComponent builds
 * the transform through worldToScreenTransform on every repaint, so resizing the panel refits the
 * drawing.
 */
package com.daltevex.application.cartorama;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import javax.swing.JPanel;

/**
 * A simple component that displays Map object.
 */
public class MapView extends JPanel {
    private final Map map;
    /**
     * When true, both axes take the smaller of the two scales, so the whole box fits and shapes
     * keep their proportions.
     */
    private final boolean mainAspectRatio = true;        // keep aspect ratio

    public MapView(Map map) {
        this.map = map;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        final Graphics2D g2 = (Graphics2D) graphics;
        final Dimension d = getSize();

        double w = map.getPolymaxx() - map.getPolyminx();
        double h = map.getPolymaxy() - map.getPolyminy();
        double scaleX;
        double scaleY;

        if (mainAspectRatio) {
            scaleX = getWidth() / w;
            scaleY = getHeight() / h;
            scaleX = scaleY = Math.min(scaleX, scaleY);
        } else {
            scaleX = getWidth() / w;
            scaleY = getHeight() / h;
        }
        
        // Concatenating keeps the translation Swing has already set for this component, so the map
        // is drawn relative to the panel rather than the window origin.
        if (g2.getTransform() != null) {
            AffineTransform transform = g2.getTransform();
            transform.concatenate(worldToScreenTransform(map, d));
            g2.setTransform(transform);
        } else {
            g2.setTransform(worldToScreenTransform(map, d));
        }
        g2.setColor(java.awt.Color.black);

        // The id picks which channel rises, by id % 3, and maxid scales it to 0..1. An id outside
        // 0..38 gives a component outside [0,1], so each is clamped before java.awt.Color sees it.
        // For id 19: b 0.5, r 0.5, g 0.
        int id, maxid=38;
	float r, g, b;
	
        // Polygons are filled in index order, so where two overlap the later one covers the
        // earlier one.
        for (int i = 0; i < map.getPolygonCount(); i++) {
            id = map.getPolygonid(i);
            if (id % 3 == 0) {
                r = (float) id/maxid;
		g = 1 - (float) id/maxid;
                b = Math.abs(1.0F - 2.0F*id/maxid);
            }
            else if (id %3 == 1) {
                b = (float) id/maxid;
		r = 1 - (float) id/maxid;
                g = Math.abs(1.0F - 2.0F*id/maxid);
            }
            else {
                g = (float) id/maxid;
		b = 1 - (float) id/maxid;
                r = Math.abs(1.0F - 2.0F*id/maxid);
            }
	
            g2.setColor(new java.awt.Color(clamp(r), clamp(g), clamp(b)));
            Shape shape = map.getShape( i);
            g2.fill(shape);
        }
    }

    /**
     * Maps world coordinates to screen coordinates, flipping the y axis.
     */
    public AffineTransform worldToScreenTransform(Map map, Dimension screenSize) {
        double w = map.getPolymaxx() - map.getPolyminx();
        double h = map.getPolymaxy() - map.getPolyminy();
        double scaleX = screenSize.getWidth() / w;
        double scaleY = screenSize.getHeight() / h;
        if (mainAspectRatio) {
            scaleX = scaleY = Math.min(scaleX, scaleY);
        }
        // Anchors the box's lower-left corner at the panel's bottom-left. For bounds 0..100 by
        // 0..50 on a 200 by 200 panel the scale is 2 and ty is 200, so world y 0 lands at screen y
        // 200 and world y 50 at screen y 100.
        double tx = -map.getPolyminx() * scaleX;
        double ty = map.getPolyminy() * scaleY + screenSize.getHeight();

        AffineTransform at = new AffineTransform(scaleX, 0, 0, -scaleY, tx, ty);
        return at;
    }

    private static float clamp(float v) {
        return Math.max(0.0F, Math.min(1.0F, v));
    }

}
