/*
 * Checks that AxisPlotPanel sizes its axis strips from the guides placed in them. The left strip's
 * preferred width equals the left guide's computed space and grows when the y range needs wider
 * labels. Once shown, the right strip gets the same width. All Swing work runs on the event
 * dispatch thread through invokeAndWait, and the frame is disposed in finally.
 */
package com.daltevex.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.plot.guide.DateGuide;
import com.daltevex.plot.guide.YNumberGuide;
import com.daltevex.soom.lens.coordinate.SimpleCoordinateAxisModel;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AxisPlotPanelTest {

    @Test
    public void stripsAreSizedByTheirGuides() throws Exception {
        SimpleCoordinateAxisModel x = new SimpleCoordinateAxisModel(1704153600000L, 1704153600000L + 259200000L);
        SimpleCoordinateAxisModel y = new SimpleCoordinateAxisModel(0, 10);
        YNumberGuide yGuide = new YNumberGuide(YNumberGuide.Type.Left, y);
        AxisPlotPanel[] panel = new AxisPlotPanel[1];
        JFrame frame = new JFrame();
        // invokeAndWait returns only after the panel has been built and shown on the event thread,
        // so the second block sees a displayable component.
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new AxisPlotPanel(new DateGuide(DateGuide.Type.Bottom, x), yGuide);
            panel[0].addComponent(new JPanel());
            panel[0].addRightYAxisComponent(new YNumberGuide(YNumberGuide.Type.Right, y));
            frame.add(panel[0]);
            frame.setSize(500, 300);
            frame.setVisible(true);
        });
        try {
            SwingUtilities.invokeAndWait(() -> {
                AxisPlotPanel p = panel[0];
                p.setBounds(0, 0, 400, 250);
                // getGraphics yields a usable Graphics only for a displayable component, which is
                // why the frame was shown first.
                Graphics2D g = (Graphics2D) p.getGraphics();
                assertTrue(p.getBottomTimeAxisContainer().isVisible());
                assertEquals((int) yGuide.computeSpace(g, p.getBounds()), p.getLeftYAxisContainer().getPreferredSize().width);
                int narrow = p.getLeftYAxisContainer().getPreferredSize().width;

                // the guide tells the panel of range changes; its axis takes the range when painted
                y.setWorldMax(1000000);
                yGuide.paint(new BufferedImage(40, 200, BufferedImage.TYPE_INT_RGB).createGraphics());
                y.setWorldMin(1);
                assertTrue(p.getLeftYAxisContainer().getPreferredSize().width > narrow);

                p.setShowRightYAxis(true);
                // the right strip shows the same y labels, so it needs the same room
                assertEquals((int) yGuide.computeSpace(g, p.getBounds()), p.getRightYAxisContainer().getWidth());
            });
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
}
