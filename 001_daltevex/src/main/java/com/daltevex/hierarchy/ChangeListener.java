package com.daltevex.hierarchy;

/**
 * Called synchronously from the mutating method, once per listener per change.
 */
public interface ChangeListener {
    /**
     * Called when the hierarchy changes.
     *
     * @param e change event
     */
    void changed(ChangeEvent e);
}
