package com.daltevex.slider;

/**
 * Listener for changes of a bounded range model.
 *
 * @see MBoundedRangeModel
 */
public interface MBoundedRangeListener {
    /**
     * Handle a MBoundedRangeEvent.
     *
     * @param e the new event.
     */
    void boundedRangeChanged(MBoundedRangeEvent e);
}
