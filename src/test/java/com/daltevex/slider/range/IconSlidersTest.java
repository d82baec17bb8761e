/*
 * Tests the icon-based sliders MRangeSlider and MSingleSlider, painted off-screen with a 10 px
 * square icon for every thumb and then driven by mouse presses and drags. A view 101 px long over
 * a 0..100 scale makes one pixel one unit here, so the expected values equal the click positions.
 */
package com.daltevex.slider.range;

import static com.daltevex.slider.SliderViewsTest.mouse;
import static com.daltevex.slider.SliderViewsTest.paint;
import static org.junit.Assert.assertEquals;

import com.daltevex.slider.adapter.MBoundedRangeSingleSliderAdapter;
import com.daltevex.slider.single.MSingleSlider;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.junit.Test;

public class IconSlidersTest {

    /**
     * Fixed 10 by 10 icon filled blue, used for every thumb.
     */
    static final Icon SQUARE = new Icon() {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.blue);
            g.fillRect(x, y, 10, 10);
        }

        public int getIconWidth() {
            return 10;
        }

        public int getIconHeight() {
            return 10;
        }
    };

    @Test
    public void rangeSliderFillsTheRangeAndCollapsesItOnAClick() {
        SimpleRangeSliderModel model = new SimpleRangeSliderModel(0, 100);
        model.setValues(this, 20, 60);
        MRangeSlider slider = new MRangeSlider(model, SQUARE, SQUARE, 0.5);
        slider.setForeground(Color.black);
        slider.setPaintRange(true);
        slider.setRangeColor(Color.orange);
        BufferedImage image = paint(slider, 101, 20);
        // x 40 lies between the values 20 and 60, so with range painting on it shows the range
        // colour.
        assertEquals(Color.orange.getRGB(), image.getRGB(40, 10));
        // Painting leaves the foreground set by the test unchanged.
        assertEquals(Color.black, slider.getForeground());
        // A press at 80, outside the 20..60 range, puts both values at 80.
        mouse(slider, MouseEvent.MOUSE_PRESSED, 80, 10);
        assertEquals(80, model.getCurrentMinimum(), 1e-9);
        assertEquals(80, model.getCurrentMaximum(), 1e-9);
    }

    @Test
    public void dragOnThePaintedRangeMovesBothValues() {
        SimpleRangeSliderModel model = new SimpleRangeSliderModel(0, 100);
        model.setValues(this, 20, 60);
        MRangeSlider slider = new MRangeSlider(model, SQUARE, SQUARE, 0.5);
        slider.setPaintRange(true);
        slider.setRangeColor(Color.orange);
        paint(slider, 101, 20);
        // Pressing at 40 inside the painted range and dragging 10 px right moves both ends by 10,
        // giving 30..70.
        mouse(slider, MouseEvent.MOUSE_PRESSED, 40, 10);
        mouse(slider, MouseEvent.MOUSE_DRAGGED, 50, 10);
        assertEquals(30, model.getCurrentMinimum(), 1e-9);
        assertEquals(70, model.getCurrentMaximum(), 1e-9);
    }

    @Test
    public void singleSliderJumpsToAClickMeasuredUpwards() {
        SimpleBoundedRangeModel model = new SimpleBoundedRangeModel(50, 0, 0, 100);
        MSingleSlider slider = new MSingleSlider(new MBoundedRangeSingleSliderAdapter(model), SQUARE, 0.5);
        // Here the single slider is 101 px high; y 25 is 25 px from the top and reads as 100 - 25
        // = 75, because values grow upwards.
        paint(slider, 20, 101);
        mouse(slider, MouseEvent.MOUSE_PRESSED, 10, 25);
        assertEquals(75, model.getValue(), 1e-9);
    }
}
