/*
 * Stores corners in an ordered list and derives area, bounds and outline from them on each call.
 * The last corner is treated as joined back to the first.
 */
package com.daltevex.geo.map;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A polygon that keeps its points in the order they are added.
 */
public class SimplePolygon implements Polygon {
    private final List<Point> points;

    public SimplePolygon() {
        points = new ArrayList<Point>();
    }

    public SimplePolygon(Point[] points) {
        // The array is copied into an ArrayList because Arrays.asList is fixed-size and addPoint
        // must be able to grow the list.
        this.points = new ArrayList<Point>(Arrays.asList(points));
    }

    public void addPoint(Point point) {
        points.add(point);
    }

    public Point getPoint(int index) {
        return points.get(index);
    }

    public int getPointCount() {
        return points.size();
    }

    public Iterable<Point> getPoints() {
        return points;
    }

    public double getArea() {
        // Shoelace formula; the edge from the last point back to the first closes the ring.
        double area = 0;
        // j trails i by one and starts at the last point. For the unit square (0,0), (1,0), (1,1),
        // (0,1) the terms are 0, 0, 1 and 1, so the area is 2 / 2 = 1.
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            area += points.get(j).getX() * points.get(i).getY() - points.get(i).getX() * points.get(j).getY();
        }
        return Math.abs(area / 2);
    }

    public Rectangle2D getBounds() {
        // Returns null for a polygon with no points; a single point gives a zero-size rectangle.
        Rectangle2D bounds = null;
        for (Point point : points) {
            if (bounds == null) {
                bounds = new Rectangle2D.Double(point.getX(), point.getY(), 0, 0);
            } else {
                bounds.add(point.getX(), point.getY());
            }
        }
        return bounds;
    }

    public Shape getShape() {
        GeneralPath path = new GeneralPath();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).getX(), points.get(i).getY());
            } else {
                path.lineTo(points.get(i).getX(), points.get(i).getY());
            }
        }
        // closePath adds the closing edge, so the first point need not be repeated at the end.
        path.closePath();
        return path;
    }
}
