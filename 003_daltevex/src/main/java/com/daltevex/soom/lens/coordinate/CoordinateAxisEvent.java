package com.daltevex.soom.lens.coordinate;

import com.daltevex.util.idiom.Event;

/**
 * Fired on any setting change of a coordinate axis model; the models here pass themselves as both
 * source and model.
 */
public class CoordinateAxisEvent implements Event {
    private final Object source;
    private final CoordinateAxisModel coordinateAxisModel;

    public CoordinateAxisEvent(Object source, CoordinateAxisModel coordinateAxisModel) {
        this.source = source;
        this.coordinateAxisModel = coordinateAxisModel;
    }

    public Object getSource() {
        return source;
    }

    public CoordinateAxisModel getCoordinateAxisModel() {
        return coordinateAxisModel;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ", coordinateAxisModel=" + coordinateAxisModel + "]";
    }
}
