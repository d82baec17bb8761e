/*
 * Holds an integer state with a fixed number of states and notifies listeners of changes. setState
 * clamps out-of-range values and fires only when the value actually changes. incrementState and
 * decrementState wrap around the ends and fire on every call. Listeners are called synchronously,
 * in registration order.
 */
package com.daltevex.button.state;

import java.util.Enumeration;
import java.util.Vector;

public class SimpleStateButtonModel implements StateButtonModel {
    public SimpleStateButtonModel(final int stateCount) {
        this(stateCount, 0);
    }

    /**
     * The initial state is stored as given, without the clamping that setState applies.
     */
    public SimpleStateButtonModel(final int stateCount, final int state) {
        this.stateCount = stateCount;
        this.state = state;
        stateButtonListeners = new Vector<StateButtonListener>();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(final Object source, final int state) {
        final int oldState = this.state;
        // Example with stateCount 3: setState(5) stores 2, and setState(-1) stores 0.
        if (state >= getStateCount()) {
            this.state = getStateCount() - 1;
        } else if (state < 0) {
            this.state = 0;
        } else {
            this.state = state;
        }

        if (this.state != oldState) {
            fireStateButtonChanged(new StateButtonEvent(source, this));
        }
    }

    @Override
    public int getStateCount() {
        return stateCount;
    }

    @Override
    public void incrementState(final Object source) {
        // Wraps: with stateCount 3, stepping from 2 gives 0. An event fires even when stateCount
        // is 1 and the state stays put.
        state++;
        if (state >= getStateCount()) {
            state = 0;
        }
        fireStateButtonChanged(new StateButtonEvent(source, this));
    }

    @Override
    public void decrementState(final Object source) {
        // Wraps the other way: from 0 with stateCount 3 it moves to 2.
        state--;
        if (state < 0) {
            state = getStateCount() - 1;
        }
        fireStateButtonChanged(new StateButtonEvent(source, this));
    }

    @Override
    public void addStateButtonListener(final StateButtonListener listener) {
        // Duplicates are allowed and get each event once per registration; removal drops only the
        // first match.
        stateButtonListeners.addElement(listener);
    }

    @Override
    public void removeStateButtonListener(final StateButtonListener listener) {
        stateButtonListeners.removeElement(listener);
    }

    private void fireStateButtonChanged(final StateButtonEvent event) {
        Enumeration<StateButtonListener> enumeration = stateButtonListeners.elements();
        while (enumeration.hasMoreElements()) {
            enumeration.nextElement().stateButtonChanged(event);
        }
    }

    private int state;
    private final int stateCount;
    private final Vector<StateButtonListener> stateButtonListeners;

}
