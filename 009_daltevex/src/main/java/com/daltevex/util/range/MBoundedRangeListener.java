package com.daltevex.util.range;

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
