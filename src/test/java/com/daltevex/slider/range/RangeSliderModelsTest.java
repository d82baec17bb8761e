/*
 * Checks RangeSliderModel implementations through a listener that records both value events and
 * scale events in one list. The tests cover the reset of SimpleRangeSliderModel and the scale
 * event MBoundedRangeRangeSliderAdapter fires when its bounded range model is replaced. They also
 * cover the extent limits on a scale whose minimum exceeds its maximum.
 */
package com.daltevex.slider.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.slider.MBoundedRangeRangeSliderAdapter;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RangeSliderModelsTest {

    /**
     * Registers a listener that appends both value changes and scale changes to the returned list,
     * in the order they arrive.
     */
    static List<RangeSliderEvent> listen(RangeSliderModel model) {
        final List<RangeSliderEvent> events = new ArrayList<RangeSliderEvent>();
        model.addSliderListener(new RangeSliderListener() {
            public void sliderChanged(RangeSliderEvent e) {
                events.add(e);
            }

            public void sliderScaleChanged(RangeSliderEvent e) {
                events.add(e);
            }
        });
        return events;
    }

    @Test
    public void resetSelectsTheScaleUpToTheMaximumExtent() {
        // The scale is 0..100, and the last argument, 30, is the maximum extent that reset ends up
        // using.
        SimpleRangeSliderModel model = new SimpleRangeSliderModel(0, 100, 0, 30);
        List<RangeSliderEvent> events = listen(model);
        model.setValues(this, 80, 90);
        // Reset turns 80..90 into 70..100, 30 wide; its event, the second after setValues, still
        // carries 80..90 as the previous range.
        model.reset(this);
        assertEquals(70, model.getCurrentMinimum(), 0);
        assertEquals(100, model.getCurrentMaximum(), 0);
        assertEquals(30, model.getCurrentExtent(), 0);
        assertEquals(2, events.size());
        assertEquals(80, events.get(1).getPreviousRangeMinimum(), 0);
        assertEquals(90, events.get(1).getPreviousRangeMaximum(), 0);
    }

    @Test
    public void adapterReportsTheScaleOfTheModelItLeaves() {
        MBoundedRangeRangeSliderAdapter adapter = new MBoundedRangeRangeSliderAdapter(new SimpleBoundedRangeModel(0, 10, 0, 50));
        List<RangeSliderEvent> events = listen(adapter);
        // The first event describes the switch: the new range is 100..300 and the previous range
        // is 0..50, from the replaced model.
        adapter.setBoundedRangeModel(new SimpleBoundedRangeModel(200, 10, 100, 300));
        RangeSliderEvent e = events.get(0);
        assertEquals(100, e.getRangeMinimum(), 0);
        assertEquals(300, e.getRangeMaximum(), 0);
        assertEquals(0, e.getPreviousRangeMinimum(), 0);
        assertEquals(50, e.getPreviousRangeMaximum(), 0);
        // Values now go to the new model, so 150..170 fits and the maximum reads 170.
        adapter.setValues(this, 150, 170);
        assertEquals(170, adapter.getCurrentMaximum(), 0);
    }

    @Test
    public void extentLimitsStayPositiveOnAnInvertedScale() {
        // Minimum 100 and maximum 0 make the scale inverted, and the model's extent is -50.
        MBoundedRangeRangeSliderAdapter adapter = new MBoundedRangeRangeSliderAdapter(new SimpleBoundedRangeModel(100, -50, 100, 0), 10, 2);
        assertTrue(adapter.isInvertedScale());
        assertEquals(50, adapter.getMaximumExtent(), 0);
        // Both limits are still reported as positive widths, 50 and 10.
        assertEquals(10, adapter.getMinimumExtent(), 0);
    }
}
