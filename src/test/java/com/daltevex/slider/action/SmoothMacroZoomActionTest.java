/*
 * Runs SmoothMacroZoomAction on a bounded range that covers all of 0..100 and samples the model
 * from the event dispatch thread. Halfway through, the value has left 0 but not yet reached 40;
 * after 1.5 s the range sits on the target 40..60.
 */
package com.daltevex.slider.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SmoothMacroZoomActionTest {

    @Test
    public void rangeMovesToTheTargetOverOneSecond() throws Exception {
        final SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(0, 100, 0, 100);
        SmoothMacroZoomAction action = new SmoothMacroZoomAction(model);
        action.setValues(40, 60);
        action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
        Thread.sleep(500);
        // Array slots let the lambdas hand values back, since a lambda cannot assign to a local
        // variable.
        final double[] seen = new double[3];
        SwingUtilities.invokeAndWait(() -> seen[0] = model.getValue());
        assertTrue(seen[0] > 0 && seen[0] < 40);
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> {
            seen[1] = model.getValue();
            seen[2] = model.getExtent();
        });
        assertEquals(40, seen[1], 1e-9);
        // The target 40..60 ends as value 40 with extent 60 - 40 = 20.
        assertEquals(20, seen[2], 1e-9);
    }
}
