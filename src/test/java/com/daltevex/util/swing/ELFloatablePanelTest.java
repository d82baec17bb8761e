/*
 * Puts a floatable panel holding a button into a visible frame, then drives its title-bar buttons
 * on the event thread. Close hides the panel and reopen shows it in the frame again. Detach moves
 * the content into a separate showing window, and reopen brings it back and disposes that window.
 * Needs a display, since creating a frame fails in headless mode.
 */
package com.daltevex.util.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The panel of the demo main: detach floats its content into a window, reopen brings it back,
 * also after a close without an earlier detach.
 */
public class ELFloatablePanelTest {

    /**
     * Collects buttons depth-first in component order, without looking inside a button.
     */
    private static void buttons(Container c, java.util.List<JButton> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton) {
                found.add((JButton) child);
            } else if (child instanceof Container) {
                buttons((Container) child, found);
            }
        }
    }

    @Test
    public void detachReopenAndCloseReopen() throws Exception {
        JFrame frame = new JFrame("Test");
        ELFloatablePanel panel = new ELFloatablePanel();
        JPanel source = new JPanel();
        source.add(new JButton("Testing"));
        panel.addSource(source);
        panel.setConstraint(BorderLayout.WEST);
        frame.getContentPane().add(panel, BorderLayout.WEST);
        frame.setSize(500, 500);
        frame.setVisible(true);
        java.util.List<JButton> titleButtons = new java.util.ArrayList<JButton>();
        buttons(panel, titleButtons);
        // Taking the first two buttons as detach and close depends on the title buttons coming
        // before the content's own button in component order.
        JButton detach = titleButtons.get(0);
        JButton close = titleButtons.get(1);
        try {
            // Clicks run through invokeAndWait, so the Swing work happens on the event thread and
            // has finished before the asserts.
            SwingUtilities.invokeAndWait(() -> close.doClick());
            assertFalse(panel.isVisible());
            SwingUtilities.invokeAndWait(panel::reopen);
            assertTrue(panel.isVisible());
            assertSame(frame, SwingUtilities.getWindowAncestor(source));

            SwingUtilities.invokeAndWait(() -> detach.doClick());
            Window floating = SwingUtilities.getWindowAncestor(source);
            assertTrue(floating != frame && floating.isShowing());
            SwingUtilities.invokeAndWait(panel::reopen);
            assertSame(frame, SwingUtilities.getWindowAncestor(source));
            // The floating window must be disposed, not just hidden.
            assertFalse(floating.isDisplayable());
        } finally {
            // Disposed in finally so a failed assert leaves no open frame.
            frame.dispose();
        }
    }
}
