/*
 * Draws lines, rectangles, circles, bitmaps and points into small pixel buffers of several graphic
 * model kinds, all indexed through one colormap. Colours are read back through each model's own
 * getters or from the image it exposes. The checks cover which way rows run, inclusive far edges,
 * filled circles against their outlines, clipping, unsigned palette indices and alpha
 * accumulation.
 */
package com.daltevex.graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.color.ColorModel;
import com.daltevex.color.RGBColorModel;
import com.daltevex.color.SimpleColormapModel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

import org.junit.Assume;
import org.junit.Test;

public class GraphicModelTest {

    /** 0 black, 1 red, 2 green, 3 blue, 4..255 grey levels. */
    private static SimpleColormapModel colormap() {
        int[] r = new int[256], g = new int[256], b = new int[256];
        r[1] = 255;
        g[2] = 255;
        b[3] = 255;
        for (int i = 4; i < 256; i++) {
            // Grey level i for each i from 4 up, so a red value read back as i shows which index
            // was stored.
            r[i] = g[i] = b[i] = i;
        }
        return new SimpleColormapModel(r, g, b);
    }

    /** The pixels the model's image shows after newPixels. */
    private static BufferedImage shown(GraphicModel model) throws InterruptedException {
        model.newPixels();
        int w = model.getWidth(), h = model.getHeight();
        // Forcing RGB makes the grabber return an int array whatever the source's colour model.
        // The five-second wait fails the test if the pixels never arrive.
        PixelGrabber grabber = new PixelGrabber(model.getImage(), 0, 0, w, h, true);
        assertTrue(grabber.grabPixels(5000));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, (int[]) grabber.getPixels(), 0, w);
        return image;
    }

    @Test
    public void opaqueBufferDrawsBottomUpUpToTheLastRowAndColumn() throws Exception {
        OpaqueGraphicModel model = new OpaqueGraphicModel(new Canvas(), colormap(), 21, 21);
        model.clearImage(0);
        model.drawRect(0, 0, 20, 20, 3);
        model.drawLine(0, 0, 20, 5, 1);
        // Model y 0 is at the bottom, so model (20,20) is image (20,0), and the line's start near
        // model (1,0) shows on image row 20. The far edges at 20 are drawn, and the outline leaves
        // the centre black.
        assertEquals(255, model.getBlue(20, 20));
        BufferedImage image = shown(model);
        assertEquals(Color.blue.getRGB(), image.getRGB(20, 0));
        assertEquals(Color.red.getRGB(), image.getRGB(1, 20));
        assertEquals(Color.black.getRGB(), image.getRGB(10, 10));
    }

    /** Each row of a filled circle spans exactly the outline points of that row. */
    private static void assertFillMatchesOutline(GraphicModel outline, GraphicModel fill, BufferedImage o, BufferedImage f) {
        int filledRows = 0;
        for (int y = 0; y < o.getHeight(); y++) {
            // A row with no outline pixels keeps min above max, so no fill pixel may be red on
            // that row.
            int min = Integer.MAX_VALUE, max = -1;
            for (int x = 0; x < o.getWidth(); x++) {
                if (o.getRGB(x, y) == Color.red.getRGB()) {
                    min = Math.min(min, x);
                    max = Math.max(max, x);
                }
            }
            for (int x = 0; x < f.getWidth(); x++) {
                boolean inside = x >= min && x <= max;
                assertEquals("(" + x + "," + y + ")", inside, f.getRGB(x, y) == Color.red.getRGB());
            }
            filledRows += max >= 0 ? 1 : 0;
        }
        // A circle of radius 8 centred on row 10 spans rows 2 to 18, which is 17 rows.
        assertEquals(17, filledRows);
    }

    @Test
    public void filledCirclesCoverEveryRowOfTheirOutline() throws Exception {
        OpaqueGraphicModel outline = new OpaqueGraphicModel(new Canvas(), colormap(), 21, 21);
        OpaqueGraphicModel fill = new OpaqueGraphicModel(new Canvas(), colormap(), 21, 21);
        IndexedGraphicModel indexedFill = new IndexedGraphicModel(new Canvas(), colormap(), 21, 21);
        outline.clearImage(0);
        fill.clearImage(0);
        indexedFill.clearImage(0);
        outline.drawCircle(10, 10, 8, 1);
        fill.fillCircle(10, 10, 8, 1);
        indexedFill.fillCircle(10, 10, 8, 1);
        BufferedImage o = shown(outline);
        assertFillMatchesOutline(outline, fill, o, shown(fill));
        assertFillMatchesOutline(outline, indexedFill, o, shown(indexedFill));
    }

    @Test
    public void clippedFilledCircleStaysInsideTheClip() throws Exception {
        InvertedOpaqueGraphicModel model = new InvertedOpaqueGraphicModel(new Canvas(), colormap(), 21, 21);
        model.clearImage(0);
        // The circle's right edge, x 18, lies inside the clip (x 10..20, y 10..12), so red must
        // cover exactly x 10..18 on rows 10 to 12. Image rows equal model y here.
        model.fillClippedCircle(10, 10, 8, 10, 10, 20, 12, 1);
        BufferedImage image = shown(model);
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 21; x++) {
                boolean inside = x >= 10 && x <= 18 && y >= 10 && y <= 12;
                assertEquals("(" + x + "," + y + ")", inside, image.getRGB(x, y) == Color.red.getRGB());
            }
        }
    }

    @Test
    public void bitmapBytesAreColormapIndices() throws Exception {
        byte[] bitmap = {1, 2, (byte) 200, 3};
        SimpleDirectGraphicModel bottomUp = new SimpleDirectGraphicModel(new Canvas(), colormap(), 4, 4);
        InvertedOpaqueGraphicModel topDown = new InvertedOpaqueGraphicModel(new Canvas(), colormap(), 4, 4);
        // The 2-by-2 bitmap is placed at (1,0): bytes 1 and 2 go to row y 0, and bytes 200 and 3
        // go to row y 1, in each model's own coordinates. Byte 200 is negative as a Java byte yet
        // reads back as grey 200.
        bottomUp.drawBitmap(bitmap, 2, 2, 1, 0);
        topDown.drawBitmap(bitmap, 2, 2, 1, 0);
        assertEquals(255, bottomUp.getRed(1, 0));
        assertEquals(200, bottomUp.getRed(1, 1));
        assertEquals(255, bottomUp.getBlue(2, 1));
        assertEquals(255, topDown.getRed(1, 0));
        assertEquals(200, topDown.getRed(1, 1));
        assertEquals(255, topDown.getGreen(2, 0));
    }

    @Test
    public void alphaBufferBlendsAndAccumulatesAlpha() throws Exception {
        ColorModel halfRed = new RGBColorModel(255, 0, 0, 128);
        AlphaGraphicModel model = new AlphaGraphicModel(new Canvas(), colormap(), 4, 4);
        model.clearImage(0);
        model.drawPoint(3, 3, halfRed);
        // Half-alpha red drawn over a cleared pixel gives alpha and red 128. Drawing it again
        // accumulates to 128 + 128 × 127/255 ≈ 192, while the untouched neighbour keeps alpha 0.
        assertEquals(128, model.getAlpha(3, 3));
        assertEquals(128, model.getRed(3, 3));
        model.drawPoint(3, 3, halfRed);
        assertEquals(192, model.getAlpha(3, 3));
        assertEquals(192, model.getRed(3, 3));
        assertEquals(0, model.getAlpha(2, 3));
    }

    @Test
    public void paletteBufferReadsIndicesAsUnsigned() throws Exception {
        IndexedGraphicModel model = new IndexedGraphicModel(new Canvas(), colormap(), 4, 4);
        model.clearImage(2);
        model.drawPoint(0, 0, 1);
        model.drawPoint(1, 0, 200);
        assertEquals(255, model.getRed(0, 0));
        assertEquals(200, model.getRed(1, 0));
        assertEquals(255, model.getGreen(3, 3));
        // Index 200 reads back as 200 rather than a negative value, and the clear colour fills
        // untouched pixels. Model (1,0) appears on image row 3, so rows run bottom-up here.
        assertEquals(new Color(200, 200, 200).getRGB(), shown(model).getRGB(1, 3));
    }

    @Test
    public void java2DModelsDrawShapesThroughGraphics2D() throws Exception {
        Java2DGraphicModel opaque = new Java2DGraphicModel(new Canvas(), colormap(), 10, 10);
        opaque.clearImage(3);
        opaque.fillCircle(5, 5, 3, 1);
        opaque.drawPoint(0, 0, 2);
        opaque.fillRect(7, 0, 9, 1, 2);
        BufferedImage image = (BufferedImage) opaque.getImage();
        // The far edge (9,1) is inclusive. Rows match y in the image returned directly, so model
        // (0,0) is image (0,0), and the corner (9,9) keeps the blue clear colour.
        assertEquals(Color.green.getRGB(), image.getRGB(9, 1));
        assertEquals(Color.red.getRGB(), image.getRGB(5, 5));
        assertEquals(Color.green.getRGB(), image.getRGB(0, 0));
        assertEquals(Color.blue.getRGB(), image.getRGB(9, 9));

        IndexedJava2DGraphicModel indexed = new IndexedJava2DGraphicModel(new Canvas(), colormap(), 10, 10);
        indexed.clearImage(1);
        assertEquals(Color.red.getRGB(), ((BufferedImage) indexed.getImage()).getRGB(3, 3));

        AlphaJava2DGraphicModel alpha = new AlphaJava2DGraphicModel(new Canvas(), colormap(), 10, 10);
        alpha.clearImage(1);
        // Clearing the alpha variant leaves about half alpha, 128 give or take 1, in the top byte.
        assertEquals(128, ((BufferedImage) alpha.getImage()).getRGB(3, 3) >>> 24, 1);
    }

    @Test
    public void componentModelsDrawIntoACompatibleImage() throws Exception {
        // A real display is needed. addNotify creates the frame's native peer so the models can
        // get compatible images, and dispose in finally releases it.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        Frame frame = new Frame();
        frame.addNotify();
        try {
            AWTGraphicModel awt = new AWTGraphicModel(frame, colormap(), 10, 10);
            awt.clearImage(3);
            awt.drawLine(0, 5, 9, 5, 1);
            awt.fillRect(0, 0, 2, 2, 2);
            InvertedRasterGraphicModel raster = new InvertedRasterGraphicModel(frame, colormap(), 10, 10);
            raster.drawPoint(2, 3, 2);
            TransparentInvertedRasterGraphicModel transparent = new TransparentInvertedRasterGraphicModel(frame, colormap(), 10, 10, null);
            transparent.clearImage(1);
            BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
            image.getGraphics().drawImage(awt.getImage(), 0, 0, null);
            // The line on row 5 and the inclusive 0..2 square show that rows run top-down, and the
            // rest stays blue.
            assertEquals(Color.red.getRGB(), image.getRGB(4, 5));
            assertEquals(Color.blue.getRGB(), image.getRGB(4, 4));
            assertEquals(Color.green.getRGB(), image.getRGB(2, 2));
            assertEquals(Color.green.getRGB(), ((BufferedImage) raster.getImage()).getRGB(2, 3));
            // The uncleared raster model stays fully transparent wherever nothing was drawn.
            assertEquals(0, ((BufferedImage) raster.getImage()).getRGB(3, 3) >>> 24);
            assertEquals(Color.red.getRGB(), ((BufferedImage) transparent.getImage()).getRGB(3, 3));
        } finally {
            frame.dispose();
        }
    }

    @Test
    public void bitmapsReachingPastTheEdgesAreClipped() throws Exception {
        byte[] bitmap = {1, 2, 3, 1};
        OpaqueGraphicModel opaque = new OpaqueGraphicModel(new Canvas(), colormap(), 4, 4);
        SimpleDirectGraphicModel direct = new SimpleDirectGraphicModel(new Canvas(), colormap(), 4, 4);
        opaque.clearImage(0);
        // Placed at (3,3), only the bitmap's first byte fits in the 4-by-4 buffer. The rest must
        // be dropped rather than written elsewhere, which (0,2) staying free of green checks.
        opaque.drawBitmap(bitmap, 2, 2, 3, 3);
        direct.drawBitmap(bitmap, 2, 2, 3, 3);
        assertEquals(255, opaque.getRed(3, 3));
        assertEquals(0, opaque.getGreen(0, 2));
        assertEquals(255, direct.getRed(3, 3));
        assertEquals(0, direct.getGreen(0, 2));
    }
}
