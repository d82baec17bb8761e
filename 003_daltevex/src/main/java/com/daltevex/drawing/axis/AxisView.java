package com.daltevex.drawing.axis;

import com.daltevex.util.idiom.View;

import java.awt.Component;

/**
 * A lightweight component that shows an axis; its renderer reads the label limits from it.
 */
public abstract class AxisView extends Component implements View {
    /**
     * @return the largest value whose label is written in full, or NaN for no limit
     */
    public abstract double getLargestLabelValue();

    /**
     * @return the number of characters a tick label may take
     */
    public abstract int getMaxLabelWidth();
}
