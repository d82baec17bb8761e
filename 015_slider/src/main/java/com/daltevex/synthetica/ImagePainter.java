package com.daltevex.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;

/**
 * Paints an image of the Synthetica look and feel, found on the class path next to the look and
 * feel class, into a rectangle. The source insets cut the image into nine parts; the corners keep
 * the size of the destination insets and the edges and the middle are stretched between them.
 */
public class ImagePainter {

    private final Graphics g;
    private final int x;
    private final int y;
    private final int w;
    private final int h;
    private final String path;
    private final Insets sInsets;
    private final Insets dInsets;

    /**
     * The last two arguments select tiling of the edges and the middle; every part is stretched.
     */
    public ImagePainter(Graphics g, int x, int y, int w, int h, String path, Insets sInsets, Insets dInsets,
                        int horizontalTiling, int verticalTiling) {
        this.g = g;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.path = path;
        this.sInsets = sInsets != null ? sInsets : new Insets(0, 0, 0, 0);
        this.dInsets = dInsets != null ? dInsets : this.sInsets;
    }

    /**
     * For an animated image; the animation is not played and the image is painted as it is.
     */
    public ImagePainter(Component c, int cycles, int delay, int type, int state, Graphics g, int x, int y, int w,
                        int h, String path, Insets sInsets, Insets dInsets, int horizontalTiling, int verticalTiling) {
        this(g, x, y, w, h, path, sInsets, dInsets, horizontalTiling, verticalTiling);
    }

    public void draw() {
        final Image image = new ImageIcon(SyntheticaLookAndFeel.class.getResource(path)).getImage();
        final int iw = image.getWidth(null);
        final int ih = image.getHeight(null);
        final int[] sx = {0, sInsets.left, iw - sInsets.right, iw};
        final int[] sy = {0, sInsets.top, ih - sInsets.bottom, ih};
        final int[] dx = {x, x + dInsets.left, x + w - dInsets.right, x + w};
        final int[] dy = {y, y + dInsets.top, y + h - dInsets.bottom, y + h};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                g.drawImage(image, dx[i], dy[j], dx[i + 1], dy[j + 1], sx[i], sy[j], sx[i + 1], sy[j + 1], null);
            }
        }
    }
}
