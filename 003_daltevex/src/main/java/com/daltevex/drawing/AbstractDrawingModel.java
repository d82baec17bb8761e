/*
 * Holds an ordered list of drawing objects and one coordinate system, and draws every object
 * through that coordinate system, which maps world positions to screen positions. Nothing is drawn
 * until a coordinate system is set.
 */
package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.drawing.zoom.ZoomStrategy;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * An abstract implementation of a DrawingModel
 */
public abstract class AbstractDrawingModel implements DrawingModel {

	public AbstractDrawingModel() {
		this(null);
	}

	public AbstractDrawingModel(CoordinateSystemModel coordinateSystem) {
		this.coordinateSystem = coordinateSystem;
		drawingObjects = new LinkedList();
	}

	public void setCoordinateSystem(CoordinateSystemModel coordinateSystem) {
		this.coordinateSystem = coordinateSystem;
	}

	public void setZoomStrategy(ZoomStrategy zoomStrategy) {
		// Forwards to the current coordinate system, so one must be set before this is called.
		coordinateSystem.setZoomStrategy(zoomStrategy);
	}


	public void addDrawingObject(DrawingObjectModel drawingObject) {
		drawingObjects.add(drawingObject);
	}

	/**
	 * Draws all drawing objects.
	 *
	 * @param g the Graphics object to render drawings to
	 */
	public void draw(Graphics g) {
		if (coordinateSystem==null) {
			return;
		}
		Iterator iterator = drawingObjects.iterator();
		// Objects are drawn in the order they were added, so later ones paint over earlier ones.
		while (iterator.hasNext()) {
			DrawingObjectModel drawingObjectModel = (DrawingObjectModel) iterator.next();
			drawingObjectModel.draw(g, coordinateSystem);
		}
	}

	public void clear() {
		// Only the objects are removed; the coordinate system stays.
		drawingObjects.clear();
	}

	public String toString() {
		return getClass().getName() + "["
		+ "drawObjectsCount=" + drawingObjects.size() + ","
		+ "coordinateSystem=" + coordinateSystem + ""
		+ "]";
	}

	private List drawingObjects;
	private CoordinateSystemModel coordinateSystem;
}
