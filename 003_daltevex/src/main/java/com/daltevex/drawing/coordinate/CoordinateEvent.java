/*
 * Carries, in two fields set once by the constructor, the object that raised a coordinate change
 * and the CoordinateSystemModel it concerns.
 */
package com.daltevex.drawing.coordinate;

import com.daltevex.util.idiom.Event;

public class CoordinateEvent implements Event {

    /**
     * SimpleCoordinateSystemModel passes itself as both arguments.
     */
    public CoordinateEvent(Object source, CoordinateSystemModel coordinateSystemModel) {
        this.source = source;
        this.coordinateSystemModel = coordinateSystemModel;
    }

    public Object getSource() {
        return source;
    }

    public CoordinateSystemModel getCoordinateSystemModel() {
        return coordinateSystemModel;
    }

    public String toString() {
        return getClass().getName() + "[source=" + source + ", coordinateSystemModel=" + coordinateSystemModel + "]";
    }

    private final Object source;
    private final CoordinateSystemModel coordinateSystemModel;
}
