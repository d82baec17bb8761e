/*
 * Container layer that paints into an offscreen image the size of its bounds. It fills the clip
 * with the background color, tiles an optional image from the top-left corner, and lets the
 * superclass draw the children into the same image. It then copies the image to g. The image is
 * kept between paints and rebuilt only when none exists or a resize has set the flag.
 */
package com.daltevex.layer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * MacroView ContainerLayerView: lightweight view with a double-buffer.
 * <p/>
 * Handle tiled double buffer
 */
public class TiledDoubleBufferLayerView extends ContainerLayerView {

    public TiledDoubleBufferLayerView(Image image)     {
        this.image = image;
        // A resize only sets a flag; the buffer itself is rebuilt on the next paint.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent componentEvent) {
                sizeChanged = true;
            }
        });
    }


    /**
     * Paints the tiles and the children into the double buffer,
     * then draws the double buffer.
     *
     * @param g Graphics context, preferably the screen counter part.
     */
    public void paint(Graphics g) {
        final Rectangle cr = getBounds();
        final Rectangle clip = g.getClipBounds();
        Graphics cg;

        if (doubleBuffer == null || sizeChanged) {
            doubleBuffer = createImage(cr.width, cr.height);
            sizeChanged = false;
        }
        cg = doubleBuffer.getGraphics();
        // Only the damaged area is cleared; the rest of the buffer keeps what earlier paints left
        // there.
        if (clip != null) {
            cg.setColor(getBackground());

            cg.setClip(clip.x, clip.y, clip.width, clip.height);
            cg.fillRect(clip.x, clip.y, clip.width, clip.height);
        } else {
            cg.setColor(getBackground());
            cg.setClip(0, 0, cr.width, cr.height);
            cg.fillRect(0, 0, cr.width, cr.height);
        }

        // Draw the tiles
        if (image != null) {
            final Dimension size = getSize();
            final int ih = image.getHeight(null);
            final int iw = image.getWidth(null);

            // One extra row and column cover the remainder: a height of 250 with 100-pixel tiles
            // gives 3 rows, at 0, 100 and 200.
            int vc = size.height / ih + 1;
            int hc = size.width / iw + 1;

            for (int y = 0; y < vc; y++) {
                for (int x = 0; x < hc; x++) {
                    cg.drawImage(image, x * iw, y * ih, null);
                }
            }
        }

        try {
            super.paint(cg);

        } finally {
            cg.dispose();
        }

        g.drawImage(doubleBuffer, 0, 0, this);
    }

    private Image doubleBuffer;
    private Graphics doubleBufferGraphics = null;
    private Image image;
    private boolean sizeChanged = false;
}
