/*
 * Notification value pairing the object that caused a button change with the model that changed.
 * Both references are kept in final fields exactly as passed.
 */
package com.daltevex.button;

import com.daltevex.util.idiom.Event;

public final class ButtonEvent implements Event {

    public ButtonEvent(Object source, ButtonModel buttonModel) {
        this.source = source;
        this.buttonModel = buttonModel;
    }

    public final Object getSource() {
        return source;
    }

    public final ButtonModel getButtonModel() {
        return buttonModel;
    }

    public String toString() {
        return getClass().getName() + "[" +
        "source=" + source +
        ",buttonModel=" + buttonModel +
        "]";
    }

    private final Object source;
    private final ButtonModel buttonModel;
}
