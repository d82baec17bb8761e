/*
 * Tests the button models and views by sending them synthetic mouse, focus and resize events and
 * painting them into images, where single pixels are checked against the configured colours.
 * Helpers build a properties model with fixed colours for six views, paint a view at a given size,
 * press or click it, record listener events as strings, and find the leftmost pixel of a colour.
 * Tests that need a real window are skipped in a headless environment.
 */
package com.daltevex.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.SimplePropertiesModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

public class ButtonTest {

    /**
     * These four colours are set for every view in props. Tests compare painted pixels against
     * them or against their brighter or darker shades.
     */
    static final Color BG = new Color(119, 158, 209);
    static final Color TEXT = Color.blue;
    static final Color MARKER = Color.yellow;
    static final Color ARROW = Color.white;

    /** Colours for every view that has no defaults. */
    static SimplePropertiesModel props() {
        SimplePropertiesModel props = new SimplePropertiesModel();
        // Each key is the view's class name followed by a colour property name, one set of four
        // keys per class.
        for (Class c : new Class[]{ArrowButtonView.class, CenteredButtonView.class, LeftButtonView.class,
                FocusButtonView.class, StateButtonView.class, BubbleStateButtonView.class}) {
            props.setValue(c.getName() + ".backgroundColor", new RGBColorModel(BG));
            props.setValue(c.getName() + ".textColor", new RGBColorModel(TEXT));
            props.setValue(c.getName() + ".markerColor", new RGBColorModel(MARKER));
            props.setValue(c.getName() + ".arrowColor", new RGBColorModel(ARROW));
        }
        return props;
    }

    static BufferedImage paint(Component view, int width, int height) {
        view.setSize(width, height);
        // The resize event is sent by hand so that views which lay out when resized do so before
        // painting, since no window shows them.
        view.dispatchEvent(new ComponentEvent(view, ComponentEvent.COMPONENT_RESIZED));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        view.paint(image.getGraphics());
        return image;
    }

    static void mouse(Component view, int id, int x, int y) {
        // Each event has time 0, no modifiers, a click count of 1 and button 1.
        view.dispatchEvent(new MouseEvent(view, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    static void click(Component view) {
        // Press and release share the point (2, 2), inside any size used here, so the release
        // counts as a click.
        mouse(view, MouseEvent.MOUSE_PRESSED, 2, 2);
        mouse(view, MouseEvent.MOUSE_RELEASED, 2, 2);
    }

    static List<String> record(ButtonModel model) {
        // Events are stored as text, such as "state true", so the tests can compare a whole
        // sequence with one string.
        final List<String> events = new ArrayList<String>();
        model.addButtonListener(new ButtonListener() {
            public void buttonSelected(ButtonEvent e) {
                events.add("selected " + e.getButtonModel().isStateOn());
            }

            public void buttonEnabledChanged(ButtonEvent e) {
                events.add("enabled");
            }

            public void buttonStateChanged(ButtonEvent e) {
                events.add("state " + e.getButtonModel().isStateOn());
            }
        });
        return events;
    }

    static int leftmost(BufferedImage image, Color color) {
        // Columns are scanned left to right and each one top to bottom, so the first match gives
        // the smallest x. The result is -1 if the colour is absent.
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (image.getRGB(x, y) == color.getRGB()) {
                    return x;
                }
            }
        }
        return -1;
    }

    @Test
    public void switchingTextButtonTogglesOnEachClickAndLooksSunkenWhileOn() {
        SimpleButton button = new SimpleButton(true, "Go", new SimplePropertiesModel());
        List<String> events = record(button.getButtonModel());
        ButtonView view = button.getButtonView();
        // With empty properties the button uses its default background. The unpressed look paints
        // its corner one shade brighter than that.
        assertEquals(new Color(165, 183, 207), view.getBackground());
        Color light = view.getBackground().brighter();

        click(view);
        assertTrue(button.getButtonModel().isStateOn());
        // While the state is on, the corner is not painted in the light shade, so the button looks
        // sunken.
        assertTrue(paint(view, 40, 20).getRGB(0, 0) != light.getRGB());
        click(view);
        assertFalse(button.getButtonModel().isStateOn());
        assertEquals(light.getRGB(), paint(view, 40, 20).getRGB(0, 0));
        // Each click fires the state change before the selection, and each click flips the state.
        assertEquals("[state true, selected true, state false, selected false]", events.toString());
    }

    @Test
    public void imageButtonDrawsItsImageInsideTheInsetsAndSelectsOnRelease() {
        BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.red);
        g.fillRect(0, 0, 4, 4);
        // The 4×4 image and the insets 2, 3, 1 and 5 give a minimum size of 4+2+3 = 9 by 4+1+5 =
        // 10, so the insets read left, right, top and bottom.
        ImageButton button = new ImageButton(red, 2, 3, 1, 5);
        List<String> events = record(button.getButtonModel());
        ButtonView view = button.getButtonView();

        assertEquals(9, view.getMinimumSize().width);
        assertEquals(10, view.getMinimumSize().height);
        BufferedImage image = paint(view, 9, 10);
        // The image starts at the left and top insets, (2, 1). The pixel just left of it, (1, 1),
        // is not red.
        assertEquals(Color.red.getRGB(), image.getRGB(2, 1));
        assertTrue(image.getRGB(1, 1) != Color.red.getRGB());
        click(view);
        // Only a selection event is fired and the state stays off, so the image button does not
        // switch.
        assertEquals("[selected false]", events.toString());
    }

    @Test
    public void groupSwitchesTheOthersOffAndIgnoresBadIndices() {
        SimplePropertiesModel props = new SimplePropertiesModel();
        SimpleButton b1 = new SimpleButton(true, "one", props);
        SimpleButton b2 = new SimpleButton(true, "two", props);
        SwitchingButtonGroup group = new SwitchingButtonGroup();
        group.add(b1);
        group.add(b2);

        group.doSelect(0);
        // Selecting index 1 switches button 0 off.
        group.doSelect(1);
        assertFalse(b1.getButtonModel().isStateOn());
        assertTrue(b2.getButtonModel().isStateOn());
        // Index 7 is out of range for two buttons and must change nothing and throw nothing.
        group.doSelect(7);
        // A click on a grouped button goes through the group, so b2 is switched off.
        click(b1.getButtonView());
        assertTrue(b1.getButtonModel().isStateOn());
        assertFalse(b2.getButtonModel().isStateOn());
    }

    @Test
    public void modelFiresStateChangeBeforeSelectionAndOnlyOnChange() {
        SimpleButtonModel model = new SimpleButtonModel();
        List<String> events = record(model);
        model.doSelect(this, true);
        // The second select with the same state fires only the selection, and the repeated disable
        // fires nothing.
        model.doSelect(this, true);
        model.setSelected(this);
        model.setEnabled(this, false);
        model.setEnabled(this, false);
        assertEquals("[state true, selected true, selected true, enabled]", events.toString());
    }

    @Test
    public void arrowButtonDrawsItsArrowAndSinksWhilePressed() {
        SimpleButtonModel model = new SimpleButtonModel();
        List<String> events = record(model);
        ArrowButtonView view = new ArrowButtonView(ArrowButtonView.LEFT, model, props());

        // At 21×21, (10, 10) is the centre, where the arrow is drawn.
        BufferedImage raised = paint(view, 21, 21);
        assertEquals(ARROW.getRGB(), raised.getRGB(10, 10));
        assertEquals(BG.brighter().getRGB(), raised.getRGB(0, 0));
        mouse(view, MouseEvent.MOUSE_PRESSED, 5, 5);
        // While pressed, the corner is painted darker instead of brighter, so the button looks
        // sunken.
        assertEquals(BG.darker().getRGB(), paint(view, 21, 21).getRGB(0, 0));
        mouse(view, MouseEvent.MOUSE_RELEASED, 5, 5);
        assertEquals("[selected false]", events.toString());
    }

    @Test
    public void centerButtonCentresItsLabelOnTheDefaultBackground() {
        SimpleButtonModel model = new SimpleButtonModel();
        List<String> events = record(model);
        CenterButtonView view = new CenterButtonView(model, "Mid", new SimplePropertiesModel());

        // With empty properties this view falls back to the same default background as the
        // constant BG.
        assertEquals(BG, view.getBackground());
        int x = leftmost(paint(view, 200, 20), Color.black);
        int width = view.getPreferredSize().width;
        // In a 200 px view, centring puts the label's left edge past 80 and leaves room for its
        // preferred width on the right.
        assertTrue("label starts at " + x, x > 80 && x < 200 - width);
        mouse(view, MouseEvent.MOUSE_PRESSED, 1, 1);
        // This view fires its selection on press, with no release needed.
        assertEquals("[selected false]", events.toString());
    }

    @Test
    public void centeredButtonShiftsItsTextWhilePressed() {
        CenteredButtonView view = new CenteredButtonView(new SimpleButtonModel(), "Press", props());
        int raised = leftmost(paint(view, 60, 20), TEXT);
        mouse(view, MouseEvent.MOUSE_PRESSED, 1, 1);
        // Pressing moves the text one pixel to the right.
        assertEquals(raised + 1, leftmost(paint(view, 60, 20), TEXT));
    }

    @Test
    public void leftButtonDrawsFromTheLeftEdgeAndShrinksToTheFirstCharacter() {
        LeftButtonView view = new LeftButtonView(new SimpleButtonModel(), "Wide label", props());
        // The minimum width is under a quarter of the preferred width, which fits only the first
        // characters of the label.
        assertTrue(view.getMinimumSize().width < view.getPreferredSize().width / 4);
        assertTrue(leftmost(paint(view, 100, 20), TEXT) <= 1);
    }

    @Test
    public void focusButtonDrawsItsRingOnlyWhileTheParentHasFocus() {
        Frame parent = new Frame();
        FocusButtonView view = new FocusButtonView(new SimpleButtonModel(), "F", props(), parent);
        Color ring = BG.darker();
        assertEquals(-1, leftmost(paint(view, 60, 20), ring));
        // The view listens on its parent frame, so the test calls the frame's first focus listener
        // directly instead of moving real focus.
        parent.getFocusListeners()[0].focusGained(new FocusEvent(parent, FocusEvent.FOCUS_GAINED));
        // The ring is painted in the darker background shade, starting 3 px from the left edge.
        assertEquals(3, leftmost(paint(view, 60, 20), ring));
        parent.getFocusListeners()[0].focusLost(new FocusEvent(parent, FocusEvent.FOCUS_LOST));
        assertEquals(-1, leftmost(paint(view, 60, 20), ring));
    }

    @Test
    public void stateButtonShowsItsMarkerOnlyWhileOff() {
        SimpleButtonModel model = new SimpleButtonModel();
        StateButtonView view = new StateButtonView(model, "State", props());
        // (4, 8) lies inside the marker, which shows the marker colour while off and the plain
        // background while on.
        assertEquals(MARKER.getRGB(), paint(view, 80, 20).getRGB(4, 8));
        model.setStateOn(this, true);
        assertEquals(BG.getRGB(), paint(view, 80, 20).getRGB(4, 8));
    }

    private static Window shownBubble(Frame frame) {
        // Returns the first visible window owned by the frame, or null if none is shown. The
        // bubbles below are expected to be such windows.
        for (Window window : frame.getOwnedWindows()) {
            if (window.isVisible()) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void stateButtonShowsTheCutOffLabelInABubbleWhileHovered() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Frame frame = new Frame();
        frame.setLayout(null);
        BubbleStateButtonView view = new BubbleStateButtonView(new SimpleButtonModel(), "A label far too long", props());
        frame.add(view);
        // Only 30 px of width cuts the long label short, which is what makes the bubble appear.
        view.setBounds(20, 40, 30, 20);
        frame.setSize(200, 100);
        frame.setVisible(true);
        try {
            mouse(view, MouseEvent.MOUSE_ENTERED, 2, 2);
            assertTrue(shownBubble(frame) != null);
            mouse(view, MouseEvent.MOUSE_EXITED, 2, 2);
            assertTrue(shownBubble(frame) == null);
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void leftButtonBubbleIsDrivenByItsCaller() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Frame frame = new Frame();
        frame.setLayout(null);
        BubbleLeftButtonView view = new BubbleLeftButtonView(new SimpleButtonModel(), "Another label too long", new SimplePropertiesModel());
        frame.add(view);
        view.setBounds(20, 40, 30, 20);
        frame.setSize(200, 100);
        frame.setVisible(true);
        try {
            Color background = view.getBackground();
            // The bubble is switched only by this call, not by hover, and while it shows, the
            // background is one shade brighter.
            view.enableBubble(true);
            assertTrue(shownBubble(frame) != null);
            assertEquals(background.brighter(), view.getBackground());
            view.enableBubble(false);
            assertTrue(shownBubble(frame) == null);
            assertEquals(background, view.getBackground());
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void stateButtonLabelStartsClearOfTheMarkerAtPreferredWidth() {
        StateButtonView view = new StateButtonView(new SimpleButtonModel(), "State", props());
        // At its preferred width, the label text starts right of x = 8, clear of the marker
        // checked at x = 4.
        assertTrue(leftmost(paint(view, view.getPreferredSize().width, 20), TEXT) > 8);
    }
}
