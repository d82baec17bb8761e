/*
 * Checks two AWT helpers. A lightweight bubble paints its text using a rendering-hints model
 * shared with other views. A mouse-repeat thread re-sends a press event to a listener until it is
 * told to stop.
 */
package com.daltevex.util.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

import org.junit.Test;

public class LightweightBubbleTest {

    @Test
    public void bubblePaintsItsTextWithTheSharedHints() {
        RenderingHintsModel hints = new SimpleRenderingHintsModel();
        // Turns text antialiasing on in the shared model before the bubble is built, so the bubble
        // starts with it.
        hints.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        LightweightBubble bubble = new LightweightBubble("3.5", hints);
        bubble.updateUI();
        bubble.setForeground(Color.BLACK);
        bubble.setBackground(Color.WHITE);
        // Sizes the bubble to its preferred size. A width over 2 shows the text "3.5" was
        // measured.
        bubble.setSize(bubble.getPreferredSize());
        assertTrue(bubble.getWidth() > 2);

        BufferedImage image = new BufferedImage(bubble.getWidth(), bubble.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        // Paints straight into the image's graphics, so the hint read back next is the one the
        // bubble set on it.
        bubble.paintComponent(g);
        assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
        int dark = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // The ARGB image starts transparent. A pixel counts as dark only if it is mostly
                // opaque and its blue byte is below 128, which singles out drawn black text.
                if ((image.getRGB(x, y) & 0xFF) < 128 && (image.getRGB(x, y) >>> 24) > 128) {
                    dark++;
                }
            }
        }
        assertTrue("text drawn", dark > 5);
    }

    @Test
    public void automouseRepeatsThePressUntilStopped() throws Exception {
        // The latch opens only after three presses have arrived.
        final CountDownLatch presses = new CountDownLatch(3);
        JPanel panel = new JPanel();
        MouseEvent press = new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
        // The timer is a thread. The press event is handed to the listener again and again, with
        // the two 10 arguments passed as they are.
        AutomouseTimer timer = new AutomouseTimer(panel, null, new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                presses.countDown();
            }
        }, press, 10, 10);
        timer.start();
        assertTrue(presses.await(5, TimeUnit.SECONDS));
        // After doStop the thread has to end within the 5-second join.
        timer.doStop();
        timer.join(5000);
        assertTrue(!timer.isAlive());
    }
}
