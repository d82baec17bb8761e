/*
 * Presents an MBoundedRangeModel through the SingleSliderModel interface, forwarding every getter
 * and setter straight to the wrapped model. The constructor registers an internal range listener,
 * so each change of the model, whatever its source, reaches the slider listeners as a new
 * SingleSliderEvent. setValue and setMinMax name the adapter as the change source, while
 * setMinimum and setMaximum pass the caller's source through. dispose detaches that listener,
 * which otherwise stays registered on the model for as long as the model lives.
 */
package com.daltevex.slider.adapter;

import com.daltevex.slider.single.SingleSliderEvent;
import com.daltevex.slider.single.SingleSliderListener;
import com.daltevex.slider.single.SingleSliderModel;
import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;

import java.util.ArrayList;
import java.util.List;

public class MBoundedRangeSingleSliderAdapter implements SingleSliderModel {

    private MBoundedRangeModel boundedRangeModel;

    private List<SingleSliderListener> sliderListeners;
    /**
     * Relays each range change without the range event's details, so slider listeners must read
     * the new state back through this adapter.
     */
    private MBoundedRangeListener listener = new MBoundedRangeListener() {
        public void boundedRangeChanged(MBoundedRangeEvent event) {
            notifySliderChanged(new SingleSliderEvent());
        }
    };

    public MBoundedRangeSingleSliderAdapter(MBoundedRangeModel boundedRangeModel) {
        this.boundedRangeModel = boundedRangeModel;
        this.boundedRangeModel.addBoundedRangeListener(listener);

        sliderListeners = new ArrayList<SingleSliderListener>();
    }

    public double getValue() {
        return boundedRangeModel.getValue();
    }

    public double getExtent() {
        return boundedRangeModel.getExtent();
    }

    public void setValue(double value) {
        boundedRangeModel.setValue(this, value);
    }

    public double getMinimum() {
        return boundedRangeModel.getMinimum();
    }

    public double getMaximum() {
        return boundedRangeModel.getMaximum();
    }

    public void setMinMax(double min, double max) {
        boundedRangeModel.setMinMax(this, min, max);
    }

    public void setMinimum(Object source, double min) {
        boundedRangeModel.setMinimum(source, min);
    }

    public void setMaximum(Object source, double max) {
        boundedRangeModel.setMaximum(source, max);
    }

    /**
     * Listeners are kept in an ArrayList: adding one twice makes it notified twice, and they are
     * called in the order they were added.
     */
    public void addSliderListener(SingleSliderListener sliderListener) {
        sliderListeners.add(sliderListener);
    }

    public void removeSliderListener(SingleSliderListener sliderListener) {
        sliderListeners.remove(sliderListener);
    }

    private void notifySliderChanged(SingleSliderEvent event) {
        for (SingleSliderListener sliderListener : sliderListeners) {
            sliderListener.sliderChanged(event);
        }
    }

    /**
     * Detaches this adapter's listener from the model.
     */
    public void dispose() {
        boundedRangeModel.removeBoundedRangeListener(listener);
    }
}
