/*
 * Read-only view of a loaded polygon map through which MapView draws: polygons by index with their
 * ids, shapes, areas and point-in-polygon tests, plus grid size, padded bounds, polygon bounds and
 * cell sizes; GenMap implements it.
 */
package com.daltevex.application.cartorama;

import com.daltevex.geo.map.Polygon;

import java.awt.Shape;

public interface Map {
    public int getPolygonCount();

    public Shape getShape(int i);

    public int getLX();

    public int getLY();

    public double getMaxx();

    public double getMaxy();

    public double getMinx();

    public double getMiny();

    public double getPolymaxx();

    public double getPolymaxy();

    public double getPolyminx();

    public double getPolyminy();

    public double getXstepsize();

    public double getYstepsize();
	
    public int getPolygonid(int i);

    public double polygonarea(int index);
    
    public boolean crnmbr(double x, double y, int index);

    public Polygon getPolygon(final int i);
}
