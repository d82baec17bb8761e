/*
 * Checks the layer views by painting them into BufferedImages and reading pixels back. Background
 * and tiled layers fill their area before their AWT children paint over it, a translucent layer
 * paints the color given by its byte channels, and layer names join with their parent's name. A
 * FrameLayerView can also own a Window. Tests that need a display are skipped through Assume in a
 * headless environment, and any frame they open is disposed after each test.
 */
package com.daltevex.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

public class LayerTest {

    /**
     * Set by any test that opens a window, so that dispose can close it even when an assertion
     * fails.
     */
    private Frame frame;

    @After
    public void dispose() {
        // The frame is null when the test opened no window, including when Assume skipped the test
        // first.
        if (frame != null) {
            frame.dispose();
        }
    }

    /** Shows the layer in a frame, since containers paint their children only while showing. */
    private BufferedImage paintShown(Component layer, int width, int height) {
        // Skips rather than fails when no display exists, because a Frame cannot be created
        // headless.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        frame = new Frame();
        frame.setLayout(null);
        frame.add(layer);
        layer.setBounds(0, 0, width, height);
        frame.setSize(200, 200);
        frame.setVisible(true);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // The clip covers the whole image, so the layer and every child inside those bounds are
        // painted.
        g.setClip(0, 0, width, height);
        // paint is called directly on the image graphics rather than waiting for the screen, so
        // the pixels can be read back at once.
        layer.paint(g);
        return image;
    }

    private static BackgroundLayerView child(Color color, int x, int y) {
        BackgroundLayerView child = new BackgroundLayerView(color);
        // Each child is a 5 by 5 square, so a pixel two in from its corner, such as 12,12 for a
        // child at 10,10, lies on it.
        child.setBounds(x, y, 5, 5);
        return child;
    }

    @Test
    public void backgroundLayerFillsThenPaintsItsChildren() {
        BackgroundLayerView layer = new BackgroundLayerView(Color.white);
        layer.setLayout(null);
        layer.add(child(Color.red, 10, 10));
        BufferedImage image = paintShown(layer, 30, 30);
        // Pixel 2,2 lies outside the child and shows the layer's own fill, while 12,12 lies inside
        // the red child, so the children are painted over the fill.
        assertEquals(Color.white.getRGB(), image.getRGB(2, 2));
        assertEquals(Color.red.getRGB(), image.getRGB(12, 12));

        // The Swing variant is painted without a frame, giving it only a size.
        JBackgroundLayerView swingLayer = new JBackgroundLayerView(new Color(220, 200, 255));
        swingLayer.setSize(10, 10);
        BufferedImage swingImage = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        swingLayer.paint(swingImage.getGraphics());
        assertEquals(new Color(220, 200, 255).getRGB(), swingImage.getRGB(5, 5));
    }

    @Test
    public void tiledLayerRepeatsItsImageUnderItsChildren() {
        BufferedImage tile = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // Only the tile's top-left pixel is green and the rest stays black. Repeated across the
        // layer, the 4 pixel tile makes 28,28 green (28 is a multiple of 4) and 29,28 black.
        tile.setRGB(0, 0, Color.green.getRGB());
        TiledDoubleBufferLayerView layer = new TiledDoubleBufferLayerView(tile);
        layer.setLayout(null);
        layer.add(child(Color.red, 10, 10));
        BufferedImage image = paintShown(layer, 30, 30);
        assertEquals(Color.green.getRGB(), image.getRGB(28, 28));
        assertEquals(Color.black.getRGB(), image.getRGB(29, 28));
        assertEquals(Color.red.getRGB(), image.getRGB(12, 12));
    }

    @Test
    public void translucidLayerTakesItsChannelsAsUnsignedBytes() throws Exception {
        // The casts wrap 200 and 150 to negative bytes; the expected color 200, 0, 150 shows the
        // channels are read back as unsigned values.
        TranslucidLayerView layer = new TranslucidLayerView((byte) 200, (byte) 0, (byte) 150, (byte) 255);
        layer.setSize(4, 4);
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        // The loop repaints up to 100 times with short pauses until the pixel is no longer black,
        // so the assertion tolerates a color that appears only after some repaints.
        for (int i = 0; i < 100 && image.getRGB(1, 1) == Color.black.getRGB(); i++) {
            layer.paint(image.getGraphics());
            Thread.sleep(20);
        }
        assertEquals(new Color(200, 0, 150).getRGB(), image.getRGB(1, 1));
    }

    @Test
    public void fullNameJoinsTheParentLayersName() {
        ContainerLayerView parent = new ContainerLayerView();
        EmptyLayerView view = new EmptyLayerView();
        parent.add(view);
        // Without a set name, getName returns the class name, "@" and the hash code in hex, which
        // is the format of Object.toString.
        assertEquals(EmptyLayerView.class.getName() + "@" + Integer.toHexString(view.hashCode()), view.getName());
        view.setName("c");
        parent.setName("p");
        // The full name joins the parent's name and the child's name with a dot; a layer without a
        // parent view gives only its own name.
        assertEquals("p.c", view.getFullName());
        assertSame(parent, view.getParentLayerView());
        assertEquals("p", parent.getFullName());
        assertNull(parent.getParentLayerView());

        JContainerLayerView swingParent = new JContainerLayerView();
        swingParent.setName("s");
        // Adding the view to another container takes it out of the first one, and its full name
        // then uses the new parent's name.
        swingParent.add(view);
        assertEquals("s.c", view.getFullName());
    }

    @Test
    public void frameLayerAndOwnedWindowShow() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        FrameLayerView layerFrame = new FrameLayerView();
        frame = layerFrame;
        layerFrame.setSize(50, 50);
        layerFrame.setVisible(true);
        assertTrue(layerFrame.isShowing());
        // The window takes the frame as owner and a fill color; painting it into an image shows
        // that color at its center.
        Window window = new Window(layerFrame, Color.orange);
        window.setSize(10, 10);
        window.setVisible(true);
        assertSame(layerFrame, window.getOwner());
        BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        window.paint(image.getGraphics());
        assertEquals(Color.orange.getRGB(), image.getRGB(5, 5));
    }
}
