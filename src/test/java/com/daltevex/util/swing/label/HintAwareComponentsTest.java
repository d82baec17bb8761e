/*
 * Checks that MLabel takes its text from a NoAction bound to a properties key, adds the ": "
 * suffix, and follows later changes to that key. It also checks that both MLabel and MPanel apply
 * the antialiasing hint from a shared RenderingHintsModel when they paint.
 */
package com.daltevex.util.swing.label;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.properties.HashtablePropertiesModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.swing.MPanel;
import com.daltevex.util.swing.action.NoAction;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.Test;

public class HintAwareComponentsTest {

    @Test
    public void labelTakesItsTextFromTheActionAndPaintsWithTheSharedHints() {
        PropertiesModel properties = new HashtablePropertiesModel();
        properties.setValue("label.yield.label", "Yield");
        RenderingHintsModel hints = new SimpleRenderingHintsModel();
        MLabel label = new MLabel(new NoAction("label.yield.label", properties), "", ": ", hints);
        assertEquals("Yield: ", label.getText());
        properties.setValue("label.yield.label", "Rendite");
        assertEquals("Rendite: ", label.getText());

        hints.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The hint is read back from the caller's Graphics after paint, so each component must set
        // it on that object itself; a hint set only on a copy made inside paint would not show
        // here.
        for (JComponent c : new JComponent[]{label, new MPanel(hints)}) {
            c.setSize(80, 20);
            Graphics2D g = new BufferedImage(80, 20, BufferedImage.TYPE_INT_RGB).createGraphics();
            c.paint(g);
            assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
        }
    }
}
