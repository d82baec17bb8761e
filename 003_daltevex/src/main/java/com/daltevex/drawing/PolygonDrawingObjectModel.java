/*
 * Draws a polygon whose vertices are given in world coordinates, converting them to screen pixels
 * through the coordinate system on each draw so later coordinate system changes show up.
 */
package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * A polygon drawing object.
 */
public class PolygonDrawingObjectModel extends AbstractDrawingObjectModel {

	public PolygonDrawingObjectModel(double[] xCoord, double[] yCoord, boolean fill, boolean line) {
		this.xCoord = xCoord;
		this.yCoord = yCoord;
		this.line = line;
		this.fill = fill;
		// Surplus coordinates in the longer array are ignored: 4 x values and 3 y values give a
		// 3-point polygon.
		nPoints = xCoord.length < yCoord.length ? xCoord.length : yCoord.length;
		xScreen = new int[nPoints];
		yScreen = new int[nPoints];
		screenPolygon = new Polygon(xScreen, yScreen, nPoints);
	}

	public void draw(Graphics g, CoordinateSystemModel coordinateSystem) {
		Graphics2D g2 = (Graphics2D) g;
		for (int i=0; i<nPoints; i++) {
			screenPolygon.xpoints[i] = coordinateSystem.xWorldToScreen(xCoord[i]);
			screenPolygon.ypoints[i] = coordinateSystem.yWorldToScreen(yCoord[i]);
		}
		g.setColor(getColor());
		// The line flag wins over fill: it draws an open polyline; fill paints the interior and
		// then the outline.
		if (line) {
			g2.drawPolyline(screenPolygon.xpoints, screenPolygon.ypoints, screenPolygon.npoints);
		} else if (fill) {
			g2.fillPolygon(screenPolygon);
			g2.drawPolygon(screenPolygon);
		} else {
			g2.drawPolygon(screenPolygon);
		}
	}

	public String toString() {
		String s = "Polygon: ";
		for (int i=0; i<nPoints; i++) {
			// Example output for two points: "Polygon: [1.0,2.0],[3.0,4.0]".
			s += "[" + xCoord[i] + "," + yCoord[i] + "]";
			if (i<nPoints-1) {
				s += ",";
			}
		}
		return s;
	}

	private Polygon screenPolygon;
	private double[] xCoord;
	private double[] yCoord;
	private int[] xScreen;
	private int[] yScreen;
	private int nPoints;
	private boolean fill;
	private boolean line;
}
