/*
 * Declares a drawing's object list, the coordinate system and zoom strategy it is drawn through,
 * drawing onto a Graphics, and emptying the list.
 */
package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.drawing.zoom.ZoomStrategy;
import com.daltevex.util.idiom.Model;

import java.awt.Graphics;

/**
 * A list of drawing objects drawn through a coordinate system.
 */
public interface DrawingModel extends Model {

    public void setCoordinateSystem(CoordinateSystemModel coordinateSystem);

    public void setZoomStrategy(ZoomStrategy zoomStrategy);

    public void addDrawingObject(DrawingObjectModel drawingObject);

    public void draw(Graphics g);

    public void clear();
}
