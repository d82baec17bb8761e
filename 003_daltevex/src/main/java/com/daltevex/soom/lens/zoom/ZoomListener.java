package com.daltevex.soom.lens.zoom;

import com.daltevex.util.idiom.Listener;

public interface ZoomListener extends Listener {
    /**
     * Receives an event carrying the source given by the caller of the change and the strategy.
     */
    void zoomChanged(ZoomEvent zoomEvent);
}
