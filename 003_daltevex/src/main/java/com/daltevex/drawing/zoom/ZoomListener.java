/*
 * Receives a ZoomEvent after each setter of the fisheye zoom.
 */
package com.daltevex.drawing.zoom;

import com.daltevex.util.idiom.Listener;

public interface ZoomListener extends Listener {
    public void zoomChanged(ZoomEvent zoomEvent);
}
