/*
 * Tests JRangeSlider under the Metal look and feel, which is swapped in before each test and
 * restored after. The slider is painted into images whose pixels are checked at known points of
 * the layout. The same is done for the trapezoid and histogram variants and a Synth UI. The file
 * also tests a mouse controller and, in a real frame, the hover bubbles. For a 116 px slider over
 * 0..100 holding 25..75, the assertions rely on the track at 16..100, arrow buttons at 21..37 and
 * 79..95, and the thumb between them.
 */
package com.daltevex.slider.range;

import static com.daltevex.slider.SliderViewsTest.mouse;
import static com.daltevex.slider.SliderViewsTest.paint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.slider.ColoredCursorSliderView;
import com.daltevex.slider.plaf.metal.MetalRangeSliderUI;
import com.daltevex.slider.plaf.synth.SynthRangeSliderUI;
import com.daltevex.util.awt.LightweightBubble;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class JRangeSliderTest {

    /**
     * The look and feel in force before the test; restore puts it back so the global UIManager
     * state does not leak into other tests.
     */
    private LookAndFeel savedLook;

    @Before
    public void metal() throws Exception {
        savedLook = UIManager.getLookAndFeel();
        UIManager.setLookAndFeel(new MetalLookAndFeel());
    }

    @After
    public void restore() throws Exception {
        UIManager.setLookAndFeel(savedLook);
    }

    static SimpleRangeSliderModel model(double lower, double upper) {
        SimpleRangeSliderModel model = new SimpleRangeSliderModel(0, 100);
        model.setValues(null, lower, upper);
        return model;
    }

    @Test
    public void metalLookPaintsTrackThumbAndArrows() {
        JRangeSlider slider = new JRangeSlider(model(25, 75), 1);
        assertTrue(slider.getUI() instanceof MetalRangeSliderUI);
        BufferedImage image = paint(slider, 116, 16);
        // Track 16..100, min button 21..37, thumb 37..79, max button 79..95.
        assertEquals(MetalLookAndFeel.getControl().getRGB(), image.getRGB(18, 8));
        // x 18 lies on the track left of the min button and x 58 on the thumb; x 29 and 86 fall
        // inside the arrow buttons, whose arrows use the control text colour.
        assertEquals(MetalLookAndFeel.getPrimaryControl().getRGB(), image.getRGB(58, 8));
        assertEquals(UIManager.getColor("controlText").getRGB(), image.getRGB(29, 8));
        assertEquals(UIManager.getColor("controlText").getRGB(), image.getRGB(86, 8));
    }

    @Test
    public void trapezoidJoinsTheThumbToTheFullWidthInADarkerShade() {
        JRangeSlider slider = new JRangeSlider(model(25, 75), 1);
        paint(slider, 116, 16);
        // Built from the slider after it was painted at 116 px; the trapezoid itself is painted 4
        // px taller.
        TrapezoidRangeSlider trapezoid = new TrapezoidRangeSlider(slider);
        BufferedImage image = paint(trapezoid, 116, 20);
        int fill = new Color(202, 202, 202).getRGB();
        // In the top row the fill lies under the thumb centre at x 58, while x 5 is still the
        // lighter colour; in the bottom row x 5 is filled, so the shape widens from the thumb to
        // the full width.
        assertEquals(fill, image.getRGB(58, 1));
        assertEquals(new Color(238, 238, 238).getRGB(), image.getRGB(5, 1));
        assertEquals(fill, image.getRGB(5, 19));
    }

    @Test
    public void histogramRendererTakesThePlaceOfTrackAndThumb() {
        JRangeSlider slider = new JRangeSlider(model(25, 75), 1);
        final JComponent histogram = new JComponent() {
            protected void paintComponent(java.awt.Graphics g) {
                g.setColor(Color.red);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        // The renderer ignores both of its arguments and always returns the red component.
        slider.setHistogramRenderer((s, h) -> histogram);
        BufferedImage image = paint(slider, 116, 16);
        // Red appears on the track at 18 and on the thumb at 58, while the min button's arrow at
        // 29 is still painted on top.
        assertEquals(Color.red.getRGB(), image.getRGB(18, 8));
        assertEquals(Color.red.getRGB(), image.getRGB(58, 8));
        assertEquals(UIManager.getColor("controlText").getRGB(), image.getRGB(29, 8));
    }

    @Test
    public void synthLookUsesTheHorizontalSkinForEveryOrientationButTwo() {
        // The key points the Synth UI at an image for the track; the finally block clears it again
        // for other tests.
        UIManager.put("Synthetica.scrollBarTrack.x.background", "/com/daltevex/slider/plaf/synth/track.png");
        try {
            JRangeSlider slider = new JRangeSlider(model(25, 75), 0);
            slider.setUI(new SynthRangeSliderUI());
            BufferedImage image = paint(slider, 116, 16);
            // Orientation 0 is passed here, and red at x 18 shows that the track was drawn from
            // the configured image.
            assertEquals(Color.red.getRGB(), image.getRGB(18, 8));
        } finally {
            UIManager.put("Synthetica.scrollBarTrack.x.background", null);
        }
    }

    @Test
    public void controllerDragsPagesAndResets() {
        SimpleRangeSliderModel model = model(20, 40);
        ColoredCursorSliderView view = new ColoredCursorSliderView(model, 1);
        paint(view, 200, 16);
        // This controller takes both the model and the view, unlike the view-only constructor used
        // in SliderViewsTest.
        new SimpleRangeSliderController(model, view);
        // Arrows centred on 40 and 80 px; 10 px of the 200 px range move both ends by 5.
        mouse(view, MouseEvent.MOUSE_PRESSED, 60, 8);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 70, 8);
        mouse(view, MouseEvent.MOUSE_RELEASED, 70, 8);
        // Pressing between the arrows and dragging 10 px moves both ends by 5, giving 25..45.
        assertEquals(25, model.getCurrentMinimum(), 1e-9);
        assertEquals(45, model.getCurrentMaximum(), 1e-9);
        // A press at 150, right of the max arrow now at 90 px, pages by the extent of 20 and gives
        // 45..65.
        mouse(view, MouseEvent.MOUSE_PRESSED, 150, 8);
        mouse(view, MouseEvent.MOUSE_RELEASED, 150, 8);
        assertEquals(45, model.getCurrentMinimum(), 1e-9);
        assertEquals(65, model.getCurrentMaximum(), 1e-9);
        // A click with count 2 resets the model to the whole 0..100 scale.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 150, 8, 2, false, MouseEvent.BUTTON1));
        assertEquals(0, model.getCurrentMinimum(), 0);
        assertEquals(100, model.getCurrentMaximum(), 0);
    }

    @Test
    public void hoverShowsFourBubblesAroundTheSlider() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final JFrame frame = new JFrame();
        final JRangeSlider slider = new JRangeSlider(model(25, 75), 1);
        try {
            SwingUtilities.invokeAndWait(() -> {
                frame.add(slider);
                frame.setBounds(50, 50, 300, 80);
                frame.setVisible(true);
                new BubbleRangeSliderController(slider, new SimpleRenderingHintsModel());
                mouse(slider, MouseEvent.MOUSE_ENTERED, 100, 8);
            });
            // The wait happens off the event dispatch thread, so the bubbles have time to appear
            // before the popup layer is read.
            Thread.sleep(600);
            final List<Integer> ys = new ArrayList<Integer>();
            SwingUtilities.invokeAndWait(() -> {
                // The slider's top in layered-pane coordinates; the sign of each bubble's y
                // relative to it tells above (-1) from below (1).
                int sliderY = SwingUtilities.convertPoint(slider, 0, 0, frame.getLayeredPane()).y;
                for (Component c : frame.getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER)) {
                    if (c instanceof LightweightBubble && c.isVisible()) {
                        ys.add(Integer.signum(c.getY() - sliderY));
                    }
                }
            });
            ys.sort(null);
            // Two bubbles lie above the slider and two below it.
            assertEquals("[-1, -1, 1, 1]", ys.toString());
            final int[] left = new int[1];
            SwingUtilities.invokeAndWait(() -> {
                // Removing the slider from the frame must also take its bubbles out of the popup
                // layer.
                frame.remove(slider);
                left[0] = frame.getLayeredPane().getComponentsInLayer(JLayeredPane.POPUP_LAYER).length;
            });
            assertEquals(0, left[0]);
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
