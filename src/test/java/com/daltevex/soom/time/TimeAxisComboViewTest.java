/*
 * Drives a combined macro/micro time axis view with synthetic mouse events and checks that
 * dragging the macro slider's upper arrow narrows the micro axis and the range. The view is built
 * and shown on the event thread, and the drag is replayed there too. The asserts run only after
 * invokeAndWait has returned.
 */
package com.daltevex.soom.time;

import static org.junit.Assert.assertEquals;

import com.daltevex.slider.JSliderView;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class TimeAxisComboViewTest {

    /**
     * Sends a left-button event with one click straight to the component, bypassing the system
     * event queue.
     */
    private static void mouse(JComponent c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void draggingTheUpperArrowNarrowsTheMicroAxis() throws Exception {
        // A real frame is needed, so the test is skipped on machines without a display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final long day = 86400000L;
        final long start = GridModelTest.midnight(2024, 0, 1);
        // Both axes start with the same 500-day world.
        final OptimizedCoordinateAxisModel macro = new OptimizedCoordinateAxisModel(start, start + 500 * day);
        final OptimizedCoordinateAxisModel micro = new OptimizedCoordinateAxisModel(start, start + 500 * day);
        final SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(0, 1, 0, 1);
        final JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                TimeAxisComboView view = new TimeAxisComboView(macro, micro, range);
                // A null layout keeps the explicit bounds set below.
                frame.setLayout(null);
                view.setBounds(0, 0, 500, 90);
                frame.add(view);
                frame.setBounds(50, 50, 520, 140);
                frame.setVisible(true);
                view.validate();
            });
            // Gives the frame time to show and lay out before the slider bounds are read.
            Thread.sleep(300);
            SwingUtilities.invokeAndWait(() -> {
                // The frame's first child is the combo view. Its first child is the macro view,
                // which holds the slider as its first child.
                JComponent macroView = (JComponent) ((JComponent) frame.getContentPane().getComponent(0)).getComponent(0);
                JSliderView slider = (JSliderView) macroView.getComponent(0);
                Rectangle max = slider.getMaxBounds();
                // Presses just left of the centre of the upper arrow's bounds, vertically centred.
                int x = max.x + max.width / 2 - 2;
                mouse(slider, MouseEvent.MOUSE_PRESSED, x, max.height / 2);
                // The asserts expect this 100-pixel drag to the left to pull the upper end from
                // day 500 to day 400, while the lower end stays at the start.
                mouse(slider, MouseEvent.MOUSE_DRAGGED, x - 100, max.height / 2);
                mouse(slider, MouseEvent.MOUSE_RELEASED, x - 100, max.height / 2);
            });
            assertEquals(start, micro.getWorldMin(), 1);
            assertEquals(start + 400 * day, micro.getWorldMax(), 1);
            assertEquals(400 * day, range.getExtent(), 1);
        } finally {
            // Disposes the frame on the event thread even when an assert has failed.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
