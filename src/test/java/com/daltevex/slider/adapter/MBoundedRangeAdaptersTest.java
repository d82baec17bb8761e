/*
 * Tests MBoundedRangeAdapter, which presents a double-valued bounded range as the integer model a
 * JSlider uses, and MBoundedRangeSpinnerAdapter, which edits the start or the end of a range from
 * a JSpinner. The SimpleBoundedRangeModel arguments read as value, extent, minimum and maximum, as
 * the assertions bear out.
 */
package com.daltevex.slider.adapter;

import static org.junit.Assert.assertEquals;

import com.daltevex.util.range.SimpleBoundedRangeModel;

import javax.swing.JSlider;
import javax.swing.JSpinner;

import org.junit.Test;

public class MBoundedRangeAdaptersTest {

    @Test
    public void sliderShowsTheModelOnAThousandSteps() {
        SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(25, 0, 10, 60);
        JSlider slider = new JSlider(new MBoundedRangeAdapter(model));
        // The 10..60 scale is spread over 1000 integer steps, 20 per unit: 10 becomes 200, 60
        // becomes 1200 and the value 25 becomes 500.
        assertEquals(200, slider.getMinimum());
        assertEquals(1200, slider.getMaximum());
        assertEquals(500, slider.getValue());
        slider.setValue(700);
        // 700 / 20 = 35.
        assertEquals(35, model.getValue(), 1e-9);
    }

    @Test
    public void pressAndReleaseWithoutADragKeepTheValue() {
        SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(25, 0, 10, 60);
        MBoundedRangeAdapter adapter = new MBoundedRangeAdapter(model);
        // The model moves to 35 and is then set to 20 directly; a press and release with no drag
        // between them must leave 20 rather than reapply 700.
        adapter.setValue(700);
        model.setValue(this, 20);
        adapter.setValueIsAdjusting(true);
        adapter.setValueIsAdjusting(false);
        assertEquals(20, model.getValue(), 1e-9);
    }

    @Test
    public void rangePropertiesAreAllReadOnTheScaleOfTheCall() {
        SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(25, 0, 10, 60);
        // Every integer is divided by the scale in force before the call, 20 per unit: 0 gives 0,
        // 1400 gives 70 and 1300 gives 65.
        new MBoundedRangeAdapter(model).setRangeProperties(1300, 0, 0, 1400, false);
        assertEquals(0, model.getMinimum(), 1e-9);
        assertEquals(70, model.getMaximum(), 1e-9);
        assertEquals(65, model.getValue(), 1e-9);
    }

    @Test
    public void withoutContinuousUpdateTheValueIsAppliedOnRelease() {
        SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(25, 0, 10, 60);
        MBoundedRangeAdapter adapter = new MBoundedRangeAdapter(model);
        // The setting is static and shared by all adapters, so the finally block restores it for
        // other tests.
        MBoundedRangeAdapter.setContinuousUpdate(false);
        try {
            adapter.setValueIsAdjusting(true);
            adapter.setValue(700);
            // While adjusting, the slider's value is held back from the model.
            assertEquals(25, model.getValue(), 1e-9);
            adapter.setValueIsAdjusting(false);
            assertEquals(35, model.getValue(), 1e-9);
        } finally {
            MBoundedRangeAdapter.setContinuousUpdate(true);
        }
    }

    @Test
    public void startSpinnerKeepsTheEndAndEndSpinnerKeepsTheStart() {
        SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(20, 20, 0, 100);
        JSpinner start = new JSpinner(new MBoundedRangeSpinnerAdapter(range, null, MBoundedRangeSpinnerAdapter.Type.StartValue));
        // No step given: a hundredth of the scale's power of ten, 1 for a scale of 100.
        start.setValue(start.getNextValue());
        // Raising the start from 20 to 21 keeps the end at 40, so the extent shrinks to 19.
        assertEquals(21, range.getValue(), 1e-9);
        assertEquals(19, range.getExtent(), 1e-9);

        // With a step of 5 the end rises from 40 to 45, leaving the start at 21 and the extent at
        // 24.
        JSpinner end = new JSpinner(new MBoundedRangeSpinnerAdapter(range, 5, MBoundedRangeSpinnerAdapter.Type.EndValue));
        end.setValue(end.getNextValue());
        assertEquals(21, range.getValue(), 1e-9);
        assertEquals(24, range.getExtent(), 1e-9);

        // A start past the end leaves an empty range.
        start.setValue(50.0);
        // The start takes the new value 50 rather than being clamped to the end at 45.
        assertEquals(50, range.getValue(), 1e-9);
        assertEquals(0, range.getExtent(), 1e-9);
    }
}
