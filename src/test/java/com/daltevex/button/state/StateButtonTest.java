/*
 * Tests state buttons by sending synthetic mouse presses straight to the view and then checking
 * either the model's state or the pixels the view paints. The controller is built only so that it
 * listens on the view and model; the test never stores it.
 */
package com.daltevex.button.state;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.properties.SimplePropertiesModel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class StateButtonTest {

    /**
     * Sends a left-button press at x=5 and the given y directly to the view, so the controller's
     * mouse listener runs without any window being shown.
     */
    private static void press(StateButtonView view, int y) {
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 5, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void upperHalfStepsUpAndLowerHalfStepsDownWrappingAround() {
        SimplePropertiesModel props = new SimplePropertiesModel();
        // Colour properties are keyed by the view's full class name plus a suffix.
        props.setValue(SimpleStateButtonView.class.getName() + ".backgroundColor", new com.daltevex.color.RGBColorModel(Color.gray));
        props.setValue(SimpleStateButtonView.class.getName() + ".markerColor", new com.daltevex.color.RGBColorModel(Color.yellow));
        SimpleStateButtonModel model = new SimpleStateButtonModel(3, 1);
        SimpleStateButtonView view = new SimpleStateButtonView(model, props);
        // The controller is kept alive by the listeners it registers, so the unused result is
        // enough.
        new SimpleStateButtonController(view, model);
        // With a height of 21, y=2 falls in the upper half and y=18 in the lower half.
        view.setSize(11, 21);

        // Upper presses step from 1 to 2 and then wrap to 0, and a lower press from 0 wraps down
        // to 2, so the three states form a ring.
        press(view, 2);
        assertEquals(2, model.getState());
        press(view, 2);
        assertEquals(0, model.getState());
        press(view, 18);
        assertEquals(2, model.getState());
        // The value 9 is outside the three states, and the state stays at 2.
        model.setState(this, 9);
        assertEquals(2, model.getState());
    }

    @Test
    public void twoStateButtonPointsLeftUntilTheLastState() {
        SimpleStateButtonModel model = new SimpleStateButtonModel(2);
        TwoStateButtonView view = new TwoStateButtonView(model, new SimplePropertiesModel());
        new SimpleStateButtonController(view, model);
        view.setSize(20, 20);
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);

        // This is the background the view paints when the properties model sets no colours.
        Color background = new Color(150, 180, 220);
        view.paint(image.getGraphics());
        // Before the press the yellow marker covers the right-hand sample point and the left one
        // shows background; after one press the two swap.
        assertEquals(Color.yellow.getRGB(), image.getRGB(16, 3));
        assertEquals(background.getRGB(), image.getRGB(4, 3));
        press(view, 2);
        view.paint(image.getGraphics());
        assertEquals(background.getRGB(), image.getRGB(16, 3));
        assertEquals(Color.yellow.getRGB(), image.getRGB(4, 4));
    }
}
