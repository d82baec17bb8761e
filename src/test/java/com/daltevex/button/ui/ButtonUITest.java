/*
 * Tests the flat and bevelled button UIs by painting a JButton into an image and finding where its
 * blue text begins. The UIs read their colours and alignment from a properties model under the
 * "buttonui." prefix, which the buttons here use because they have no name. Horizontal shifts of
 * that first blue column show alignment changes and the one-pixel pressed offset.
 */
package com.daltevex.button.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.properties.SimplePropertiesModel;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.plaf.ButtonUI;

import org.junit.Test;

public class ButtonUITest {

    /**
     * Sizes the button to 100 by 20, paints it off screen and returns the leftmost x that has a
     * pure blue pixel, or -1 if there is none. Callers must set the text colour to blue.
     */
    private static int leftmostText(JButton button) {
        button.setSize(100, 20);
        BufferedImage image = new BufferedImage(100, 20, BufferedImage.TYPE_INT_RGB);
        button.paint(image.getGraphics());
        // The scan goes column by column, so the first match is the leftmost column with text,
        // whichever row it is in.
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 20; y++) {
                if (image.getRGB(x, y) == Color.blue.getRGB()) {
                    return x;
                }
            }
        }
        return -1;
    }

    @Test
    public void flatButtonWithoutNameReadsItsAlignmentUnderTheSamePrefix() {
        SimplePropertiesModel props = new SimplePropertiesModel();
        props.setValue("buttonui.backgroundColor", Color.white);
        props.setValue("buttonui.textColor", Color.blue);
        JButton button = new JButton("ab");
        button.setUI(new FlatButtonUI(props));
        // With no alignment property set, the text is centred.
        int centred = leftmostText(button);
        // Alignment 1 moves the text right by more than 20 pixels, and the property is read again
        // on each paint.
        props.setValue("buttonui.align", Integer.valueOf(1));
        assertTrue(leftmostText(button) > centred + 20);
        // Alignment -1 puts the text within one pixel of the left edge.
        props.setValue("buttonui.align", Integer.valueOf(-1));
        assertTrue(leftmostText(button) <= 1);
    }

    @Test
    public void simpleButtonTextMovesOnePixelWhilePressedAndArmed() {
        SimplePropertiesModel props = new SimplePropertiesModel();
        props.setValue("buttonui.backgroundColor", Color.white);
        props.setValue("buttonui.textColor", Color.blue);
        JButton button = new JButton("ab");
        button.setUI(new SimpleButtonUI(props));
        int raised = leftmostText(button);
        // The model must be both armed and pressed before the text shifts one pixel to the right.
        button.getModel().setArmed(true);
        button.getModel().setPressed(true);
        assertEquals(raised + 1, leftmostText(button));
    }

    /** Swing's createUI factory gives a bevelled button that paints. */
    @Test
    public void simpleButtonComesFromSwingsFactory() {
        JButton button = new JButton("ab");
        // createUI returns a ComponentUI, so it is cast to ButtonUI before it is installed.
        button.setUI((ButtonUI) SimpleButtonUI.createUI(button));
        leftmostText(button);
        // Painting once and then a preferred width above 6 show that the factory's UI paints and
        // can compute a size.
        assertTrue(button.getPreferredSize().width > 6);
    }
}
