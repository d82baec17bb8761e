package com.daltevex.drawing;

import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.util.idiom.Model;

import java.awt.Graphics;

/**
 * An object in world coordinates that draws itself through a coordinate system.
 */
public interface DrawingObjectModel extends Model {

    public void draw(Graphics g, CoordinateSystemModel coordinateSystem);
}
