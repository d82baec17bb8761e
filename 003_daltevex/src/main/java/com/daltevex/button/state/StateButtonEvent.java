/*
 * Immutable notice of a state button change, carrying the object that caused it and the model to
 * read the new state from.
 */
package com.daltevex.button.state;

import com.daltevex.util.idiom.Event;

public final class StateButtonEvent implements Event {

    public StateButtonEvent(Object source, StateButtonModel stateButtonModel) {
        this.source = source;
        this.stateButtonModel = stateButtonModel;
    }

    public Object getSource() {
        return source;
    }

    public StateButtonModel getStateButtonModel() {
        return stateButtonModel;
    }

    private final Object source;
    private final StateButtonModel stateButtonModel;
}
