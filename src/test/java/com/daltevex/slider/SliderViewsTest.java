/*
 * Tests the slider views and their controllers by painting them off-screen and feeding them
 * synthetic mouse events; the static helpers paint and mouse are also imported by other slider
 * tests. The pixel positions in the assertions follow from the layout of a 116 px view over a
 * 0..100 model, where the range runs from 16 to 100 px, 84 px long.
 */
package com.daltevex.slider;

import static org.junit.Assert.assertEquals;

import com.daltevex.slider.range.MRangeSliderView;
import com.daltevex.slider.range.SimpleRangeSliderController;
import com.daltevex.slider.range.SimpleRangeSliderModel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Test;

public class SliderViewsTest {

    /**
     * Sets the size and dispatches the resize event directly, so layout done on resize runs
     * synchronously on this thread before painting. The returned RGB image lets tests read single
     * pixels.
     */
    public static BufferedImage paint(Component view, int width, int height) {
        view.setSize(width, height);
        view.dispatchEvent(new ComponentEvent(view, ComponentEvent.COMPONENT_RESIZED));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }

    /**
     * Synchronously dispatches a left-button event with click count 1, no modifiers and time 0;
     * the caller chooses the event id, such as pressed, dragged or released.
     */
    public static void mouse(Component view, int id, int x, int y) {
        view.dispatchEvent(new MouseEvent(view, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * A 0..100 model holding the given lower and upper values, set under a null source.
     */
    static SimpleRangeSliderModel model(double lower, double upper) {
        SimpleRangeSliderModel model = new SimpleRangeSliderModel(0, 100);
        model.setValues(null, lower, upper);
        return model;
    }

    @Test
    public void rangeViewPutsItsButtonsAtTheRangeEnds() {
        MRangeSliderView view = new MRangeSliderView(model(25, 75), 1);
        BufferedImage image = paint(view, 116, 16);
        // Lower value 25 lies 21 px (a quarter of 84) past 16, at 37, and the min button is the 16
        // px just left of it, starting at 21. Upper value 75 lands at 16 + 63 = 79, where the max
        // button starts.
        assertEquals(21, view.getMinBounds().x);
        assertEquals(79, view.getMaxBounds().x);
        // x 58 lies inside the thumb, between 37 and 79.
        assertEquals(MetalLookAndFeel.getPrimaryControl().getRGB(), image.getRGB(58, 8));
    }

    @Test
    public void pressBesideTheRectangleThumbPages() {
        SimpleRangeSliderModel model = model(25, 50);
        RectangleSliderView view = new RectangleSliderView(model, 1);
        paint(view, 200, 16);
        new SimpleRangeSliderController(view);
        // A press at 190, past the thumb of the 25..50 range, pages by the extent of 25 and gives
        // 50..75.
        mouse(view, MouseEvent.MOUSE_PRESSED, 190, 8);
        assertEquals(50, model.getCurrentMinimum(), 1e-9);
        assertEquals(75, model.getCurrentMaximum(), 1e-9);
    }

    @Test
    public void swingControllerTurnsTheMouseIntoBehaviourCalls() {
        SimpleRangeSliderModel model = model(25, 75);
        MRangeSliderView view = new MRangeSliderView(model, 1);
        paint(view, 116, 16);
        final List<String> calls = new ArrayList<String>();
        // This behaviour only records calls and never changes the model, so every drag is measured
        // against the original 25..75.
        new SwingSliderController(model, view, new SliderBehavior() {
            public void stepMinPressed() {
                calls.add("stepMin");
            }

            public void stepMaxPressed() {
                calls.add("stepMax");
            }

            public void rangeMoved(double lowerValue, double upperValue) {
                calls.add("range " + lowerValue + " " + upperValue);
            }

            public void minMoved(double lowerValue) {
                calls.add("min " + lowerValue);
            }

            public void maxMoved(double upperValue) {
                calls.add("max " + upperValue);
            }
        });
        // The thumb lies between the buttons, 37..79; 21 px are a quarter of the 84 px range.
        mouse(view, MouseEvent.MOUSE_PRESSED, 50, 8);
        // A 21 px drag from inside the thumb shifts both ends by 25, giving the range 50..100.
        mouse(view, MouseEvent.MOUSE_DRAGGED, 71, 8);
        mouse(view, MouseEvent.MOUSE_RELEASED, 71, 8);
        // 85 lies in the max button (79..95); dragging 21 px left is -25, so the upper value
        // becomes 75 - 25 = 50.
        mouse(view, MouseEvent.MOUSE_PRESSED, 85, 8);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 64, 8);
        mouse(view, MouseEvent.MOUSE_RELEASED, 64, 8);
        // The presses at 5 and 100 fall outside both buttons and the thumb, one on the left and
        // one on the right, and become step calls.
        mouse(view, MouseEvent.MOUSE_PRESSED, 5, 8);
        mouse(view, MouseEvent.MOUSE_PRESSED, 100, 8);
        assertEquals("[range 50.0 100.0, max 50.0, stepMin, stepMax]", calls.toString());
    }
}
