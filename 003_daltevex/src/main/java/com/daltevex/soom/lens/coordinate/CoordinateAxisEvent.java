package com.daltevex.soom.lens.coordinate;

import com.daltevex.util.idiom.Event;

/**
 * Fired on any setting change of a coordinate axis model; the models here pass themselves as both
 * source and model. The type tells which side changed; it is null when the model does not say.
 */
public class CoordinateAxisEvent implements Event {
    public enum Type { Screen, World, Zoom }

    private final Object source;
    private final CoordinateAxisModel coordinateAxisModel;
    private final Type type;

    public CoordinateAxisEvent(Object source, CoordinateAxisModel coordinateAxisModel) {
        this(source, coordinateAxisModel, null);
    }

    public CoordinateAxisEvent(Object source, CoordinateAxisModel coordinateAxisModel, Type type) {
        this.source = source;
        this.coordinateAxisModel = coordinateAxisModel;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public Object getSource() {
        return source;
    }

    public CoordinateAxisModel getCoordinateAxisModel() {
        return coordinateAxisModel;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[source=" + source + ", coordinateAxisModel=" + coordinateAxisModel + ", type=" + type + "]";
    }
}
