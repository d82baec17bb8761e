/*
 * Carries the object that raised an interpolator change together with the InterpolatorModel
 * concerned, for InterpolatorListener.interpolatorChanged. Both values are set once in the
 * constructor and only read afterwards.
 */
package com.daltevex.util.interpolation;

import com.daltevex.util.idiom.Event;

/**
 * Event that is being fired when an interpolator has changed.
 *
 */
public class InterpolatorEvent implements Event {

    private InterpolatorModel interpolatorModel;

    private Object source;

    public InterpolatorEvent(Object source, InterpolatorModel interpolatorModel) {
        this.interpolatorModel = interpolatorModel;
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public InterpolatorModel getInterpolatorModel() {
        return interpolatorModel;
    }
}
