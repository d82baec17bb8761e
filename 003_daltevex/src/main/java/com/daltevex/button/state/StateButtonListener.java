/*
 * Callback for state button changes, each delivered as a StateButtonEvent.
 */
package com.daltevex.button.state;

import com.daltevex.util.idiom.Listener;

public interface StateButtonListener extends Listener {

    public void stateButtonChanged(StateButtonEvent event);
}
