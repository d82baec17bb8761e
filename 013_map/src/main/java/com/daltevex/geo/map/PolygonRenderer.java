package com.daltevex.geo.map;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints the geometries of a layer. A layer view paints in world coordinates (first form); a map
 * view paints through its coordinate axes (second form). Each form falls back on the other's
 * colour. The second form draws the outline in that colour, or, for a filled renderer, fills in
 * that colour and outlines in black.
 */
public interface PolygonRenderer {
    default boolean isFilled() {
        return false;
    }

    default Color getColor(Polygon polygon, int row, LayerModel layerModel) {
        return Color.black;
    }

    default void paint(Graphics2D g, Polygon polygon, int row, LayerModel layerModel) {
        g.setColor(getColor(polygon, row, layerModel));
        g.draw(polygon.getShape());
    }

    default Color getColor(Geometry geometry, int row, LayerModel layerModel) {
        return geometry instanceof Polygon ? getColor((Polygon) geometry, row, layerModel) : Color.black;
    }

    default void paint(Graphics2D g, CoordinateAxisModel xCoordinateAxis, CoordinateAxisModel yCoordinateAxis, Geometry geometry, int row, LayerModel layerModel) {
        if (geometry instanceof Polygon) {
            Polygon polygon = (Polygon) geometry;
            GeneralPath path = new GeneralPath();
            for (int i = 0; i < polygon.getPointCount(); i++) {
                int x = xCoordinateAxis.worldToScreen(polygon.getPoint(i).getX());
                int y = yCoordinateAxis.worldToScreen(polygon.getPoint(i).getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.closePath();
            g.setColor(getColor(geometry, row, layerModel));
            if (isFilled()) {
                g.fill(path);
                g.setColor(Color.black);
            }
            g.draw(path);
        }
    }
}
