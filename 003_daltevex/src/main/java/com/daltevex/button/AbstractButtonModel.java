/*
 * Holds a button's on/off state and enabled flag and notifies registered listeners in registration
 * order, each time with a new ButtonEvent carrying the caller's source and this model. State and
 * enabled notifications fire only on a real change, while selection fires on every call. A new
 * model starts off and enabled.
 */
package com.daltevex.button;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base button model keeping the state, the enabled flag and the listeners.
 */
public abstract class AbstractButtonModel implements ButtonModel {


    /**
     * Set the button selected
     */
    public void setSelected(Object source) {
        // Fires whatever the current state or enabled flag, so each call reaches all registered
        // listeners.
        fireButtonSelected(new ButtonEvent(source,this));
    }


    /**
     * Set the button state and select it if the state changed
     */
    public void doSelect(Object source, boolean state) {
        // Example: with the state off, doSelect(src, true) fires buttonStateChanged and then
        // buttonSelected. A second identical call fires nothing.
        if (isStateOn != state) {
            setStateOn(source, state);
            setSelected(source);
        }
    }


    /**
     * Set the button state
     */
    public void setStateOn(Object source, boolean state) {
        if (isStateOn != state) {
            isStateOn = state;
            fireButtonStateChanged(new ButtonEvent(source,this));
        }
    }


    /**
     * Get button state
     */
    public boolean isStateOn() {
        return isStateOn;
    }


    /**
     * Set whether the button is clickable
     */
    public void setEnabled(Object source, boolean isEnabled) {
        // Setting the same value again is ignored, so listeners see only real transitions.
        if (this.isEnabled != isEnabled) {
            this.isEnabled = isEnabled;
            fireButtonEnabledChanged(new ButtonEvent(source,this));
        }
    }


    /**
     * Get whether the button is clickable
     */
    public boolean isEnabled() {
        return isEnabled;
    }


    public void addButtonListener(ButtonListener listener) {
        // The Vector accepts the same listener twice, and it is then notified twice; removeElement
        // drops only the first match.
        buttonListeners.addElement(listener);
    }

    public void removeButtonListener(ButtonListener listener) {
        buttonListeners.removeElement(listener);
    }


    private void fireButtonSelected(ButtonEvent event) {
        for (Enumeration enumeration = buttonListeners.elements(); enumeration.hasMoreElements();) {
            ((ButtonListener) enumeration.nextElement()).buttonSelected(event);
        }
    }

    private void fireButtonStateChanged(ButtonEvent event) {
        for (Enumeration enumeration = buttonListeners.elements(); enumeration.hasMoreElements();) {
            ((ButtonListener) enumeration.nextElement()).buttonStateChanged(event);
        }
    }

    private void fireButtonEnabledChanged(ButtonEvent event) {
        for (Enumeration enumeration = buttonListeners.elements(); enumeration.hasMoreElements();) {
            ((ButtonListener) enumeration.nextElement()).buttonEnabledChanged(event);
        }
    }

    private boolean isStateOn = false;
    private boolean isEnabled = true;
    private Vector buttonListeners = new Vector();

}
