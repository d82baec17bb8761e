/*
 * Small checks of several Swing helpers. Clicking the logo view runs its action with the view as
 * source, and painting picks up a changed colour property. GIFs load from beside a class, and a
 * postponing timer fires once after its last restart. A component factory picks its frame type by
 * name, and the cleaner strips panels and frames.
 */
package com.daltevex.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.properties.HashtablePropertiesModel;
import com.daltevex.layer.FrameLayerView;
import com.daltevex.util.awt.SimpleComponentFactory;
import com.daltevex.util.image.ImageHelper;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.swing.logo.Java2DLogoView;
import com.daltevex.util.swing.plaf.action.DaltevexDarkOceanLookAndFeelAction;
import com.daltevex.util.timer.PostponingTimerModel;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ImageIcon;

import org.junit.Test;

public class MiscSwingTest {

    @Test
    public void logoClickRunsItsAction() {
        final AtomicInteger runs = new AtomicInteger();
        Java2DLogoView logo = new Java2DLogoView(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                runs.incrementAndGet();
            }
        }, new SimpleRenderingHintsModel(), new HashtablePropertiesModel());
        // A size is needed so the click point 10,10 lies inside the component.
        logo.setSize(170, 40);
        // dispatchEvent delivers synchronously, so the count can be checked straight after.
        logo.dispatchEvent(new MouseEvent(logo, MouseEvent.MOUSE_CLICKED, 0L, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
        assertEquals(1, runs.get());
    }

    @Test
    public void gifLoadsFromBesideTheClassAndMissingGivesNull() {
        Image image = ImageHelper.loadGif(DaltevexDarkOceanLookAndFeelAction.class, "collapsed.gif");
        // The resource is 9 pixels wide; a missing file gives null.
        assertEquals(9, new ImageIcon(image).getIconWidth());
        assertNull(ImageHelper.loadGif(DaltevexDarkOceanLookAndFeelAction.class, "missing.gif"));
    }

    @Test
    public void postponingTimerFiresOnceAfterRepeatedRestarts() throws Exception {
        final AtomicInteger events = new AtomicInteger();
        PostponingTimerModel timer = new PostponingTimerModel(300, e -> events.incrementAndGet());
        // The timer model runs on its own thread, made a daemon so a still-running loop can't keep
        // the JVM alive after the tests.
        Thread thread = new Thread(timer);
        thread.setDaemon(true);
        thread.start();
        // Restarts at about 0, 100 and 200 ms with a 300 ms delay push the firing to about 500 ms,
        // so nothing has fired at the 300 ms check.
        for (int i = 0; i < 3; i++) {
            timer.restart();
            Thread.sleep(100);
        }
        assertEquals(0, events.get());
        Thread.sleep(700);
        // By about 1000 ms there is exactly one event: the restarts collapsed into one firing,
        // which did not repeat. The test depends on timing.
        assertEquals(1, events.get());
    }

    @Test
    public void factoryMakesFramesOfItsKindAndCleanerEmptiesPanels() {
        assertTrue(new SimpleComponentFactory("swing").createFrame() instanceof JFrame);
        assertTrue(new SimpleComponentFactory("lightweight").createFrame() instanceof FrameLayerView);
        assertNull(new SimpleComponentFactory("other").createFrame());
        JPanel panel = new JPanel();
        JButton button = new JButton("x");
        panel.add(button);
        ComponentCleaner.cleanComponent(panel);
        assertEquals(0, panel.getComponentCount());
        // A JButton gets a mouse listener from its look and feel, so zero shows the cleaner also
        // removes listeners it did not add itself.
        assertEquals(0, button.getMouseListeners().length);

        JFrame frame = new JFrame();
        // An empty adapter gives the frame one window listener for the cleaner to remove.
        frame.addWindowListener(new java.awt.event.WindowAdapter() { });
        frame.setJMenuBar(new javax.swing.JMenuBar());
        frame.getContentPane().add(new JButton("y"));
        ComponentCleaner.cleanComponent(frame);
        assertEquals(0, frame.getWindowListeners().length);
        assertNull(frame.getJMenuBar());
        frame.dispose();
    }

    @Test
    public void logoPassesItselfToTheActionAndRepaintsInChangedColours() {
        final Object[] source = new Object[1];
        HashtablePropertiesModel properties = new HashtablePropertiesModel();
        properties.setValue("logo.focusColor", Color.red);
        Java2DLogoView logo = new Java2DLogoView(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                source[0] = e.getSource();
            }
        }, null, properties);
        logo.setSize(460, 90);
        logo.dispatchEvent(new MouseEvent(logo, MouseEvent.MOUSE_CLICKED, 0L, 0, 10, 10, 1, false, MouseEvent.BUTTON1));
        assertSame(logo, source[0]);

        BufferedImage image = new BufferedImage(460, 90, BufferedImage.TYPE_INT_RGB);
        // Both paints go into the same image; after switching the focus colour to blue, the
        // repaint must leave blue pixels.
        logo.paint(image.createGraphics());
        properties.setValue("logo.focusColor", Color.blue);
        logo.paint(image.createGraphics());
        int blue = 0;
        for (int x = 0; x < 460; x++) {
            for (int y = 0; y < 90; y++) {
                // Both sides include the opaque alpha, as an RGB image reports full alpha.
                blue += image.getRGB(x, y) == Color.blue.getRGB() ? 1 : 0;
            }
        }
        assertTrue(blue > 0);
    }
}
