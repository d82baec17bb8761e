/*
 * Checks in a real frame that NumericInputController shows its spinners on hover after they have
 * been hidden. The controller is hidden with setExtendVisible(false) and then shown again. The
 * visible JSpinners in the frame's popup layer must then hold the start 30 and the end 30 + 40 =
 * 70. The test is skipped when no display is available.
 */
package com.daltevex.slider.controller;

import static com.daltevex.slider.SliderViewsTest.mouse;
import static org.junit.Assert.assertEquals;

import com.daltevex.slider.MBoundedRangeRangeSliderAdapter;
import com.daltevex.slider.range.JRangeSlider;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class NumericInputControllerTest {

    @Test
    public void hoverShowsStartAndEndSpinnersAgainAfterHiding() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(30, 40, 0, 100);
        final JFrame frame = new JFrame();
        final JRangeSlider slider = new JRangeSlider(new MBoundedRangeRangeSliderAdapter(range), 1);
        final List<Object> shown = new ArrayList<Object>();
        try {
            // All component work runs in one invokeAndWait on the event dispatch thread, so the
            // popup layer is read right after the hover events.
            SwingUtilities.invokeAndWait(() -> {
                // A null layout keeps the slider at exactly the bounds set below.
                frame.setLayout(null);
                slider.setBounds(10, 10, 300, 16);
                frame.add(slider);
                frame.setBounds(50, 50, 400, 120);
                frame.setVisible(true);
                NumericInputController controller = new NumericInputController(slider, range);
                controller.setExtendVisible(false);
                mouse(slider, MouseEvent.MOUSE_ENTERED, 100, 8);
                controller.setExtendVisible(true);
                mouse(slider, MouseEvent.MOUSE_ENTERED, 100, 8);
                for (Component c : frame.getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER)) {
                    if (c instanceof JSpinner && c.isVisible()) {
                        shown.add(((JSpinner) c).getValue());
                    }
                }
            });
            // Sorting removes any dependence on the order of components in the popup layer.
            shown.sort(null);
            assertEquals("[30.0, 70.0]", shown.toString());
        } finally {
            // The frame is disposed in finally so that a failing assertion does not leave it open.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
