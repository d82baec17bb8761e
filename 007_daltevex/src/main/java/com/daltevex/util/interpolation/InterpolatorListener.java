/*
 * Receives an InterpolatorEvent through its single callback when an interpolator changes.
 */
package com.daltevex.util.interpolation;

import com.daltevex.util.idiom.Listener;

public interface InterpolatorListener extends Listener {

    void interpolatorChanged(InterpolatorEvent ie);
}
