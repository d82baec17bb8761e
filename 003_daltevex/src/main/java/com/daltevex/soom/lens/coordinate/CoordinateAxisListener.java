/*
 * Callback run whenever a coordinate axis model changes any setting.
 */
package com.daltevex.soom.lens.coordinate;

import com.daltevex.util.idiom.Listener;

public interface CoordinateAxisListener extends Listener {
    void rangeChanged(CoordinateAxisEvent coordinateAxisEvent);
}
