/*
 * Immutable event that carries the object that raised it and the ControlModel whose state changed,
 * and is passed to each ControlListener callback.
 */
package com.daltevex.application.invest.view.control;

public class ControlEvent {

    private final Object source;
    private final ControlModel controlModel;

    public ControlEvent(final Object source, final ControlModel controlModel) {
        this.source = source;
        this.controlModel = controlModel;
    }

    public Object getSource() {
        return source;
    }

    public ControlModel getControlModel() {
        return controlModel;
    }

}
