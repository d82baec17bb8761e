/*
 * Checks the guides that draw axis strips by painting them into images and comparing pixels with
 * the tick color GRID. Tick marks must land on the axis's screen positions, and the grid lines
 * drawn by drawGrid must line up with them. Number guides on 0..1000 give eleven ticks and eleven
 * grid lines in either direction of the range. The date guide shades night stretches dark gray,
 * and an empty range must paint and draw its grid without throwing.
 */
package com.daltevex.plot.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.soom.lens.coordinate.SimpleCoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class GuideTest {
    /**
     * Ticks are detected by this exact color, so any change of tick color in the guides breaks
     * every pixel count here.
     */
    private static final int GRID = new Color(199, 199, 196).getRGB();

    /**
     * The guide's size is set to the image size, so it paints exactly over the pixels read back.
     */
    private static BufferedImage paint(Guide guide, int width, int height) {
        guide.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        guide.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void xGuideTicksFollowTheAxis() {
        // 101 screen pixels for world values 0..100 map one unit to one pixel, so the tick at 50
        // falls on column 50 and column 51 carries none.
        SimpleCoordinateAxisModel axis = new SimpleCoordinateAxisModel(101, 0, 100);
        XNumberGuide guide = new XNumberGuide(axis);
        BufferedImage image = paint(guide, 101, 24);
        assertEquals(GRID, image.getRGB(50, 2));
        assertEquals(GRID, image.getRGB(axis.worldToScreen(100), 2));
        assertNotEquals(GRID, image.getRGB(51, 2));
    }

    @Test
    public void yGuideGridLinesMatchItsTicks() {
        SimpleCoordinateAxisModel axis = new SimpleCoordinateAxisModel(201, 0, 1000);
        axis.setWorldCoordinatesInverted(true);
        YNumberGuide guide = new YNumberGuide(YNumberGuide.Type.Left, axis);
        BufferedImage ticks = paint(guide, 40, 201);
        BufferedImage grid = new BufferedImage(40, 201, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = grid.createGraphics();
        g.setColor(Color.white);
        guide.drawGrid(g, new Dimension(40, 201));
        for (int y = 0; y < 201; y++) {
            // For each row, the rightmost strip column must carry a tick exactly where column 0 of
            // the grid image has a white line, with inverted coordinates too.
            assertEquals("row " + y, ticks.getRGB(39, y) == GRID, grid.getRGB(0, y) == Color.white.getRGB());
        }
        assertTrue(guide.computeSpace(g, new java.awt.Rectangle(0, 0, 40, 201)) > 0);
    }

    /** Paints the strip and the grid of a guide on 0..1000 and counts tick marks and grid lines. */
    private static void assertElevenLines(Guide guide, int width, int height, boolean down) {
        BufferedImage ticks = paint(guide, width, height);
        BufferedImage grid = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = grid.createGraphics();
        g.setColor(Color.white);
        guide.drawGrid(g, new Dimension(width, height));
        int tickMarks = 0;
        int gridLines = 0;
        // down selects the vertical case, which reads the rows of the rightmost strip column and
        // of grid column 0; otherwise the columns of strip row 2 and grid row 0 are read.
        for (int i = 0; i < (down ? height : width); i++) {
            tickMarks += (down ? ticks.getRGB(width - 1, i) : ticks.getRGB(i, 2)) == GRID ? 1 : 0;
            gridLines += (down ? grid.getRGB(0, i) : grid.getRGB(i, 0)) == Color.white.getRGB() ? 1 : 0;
        }
        assertEquals(11, tickMarks);
        assertEquals(11, gridLines);
    }

    @Test
    public void numberGuidesDrawOneGridLineAndTickPerLabel() {
        // The 501 and 251 pixel lengths put every multiple of 100 on a whole pixel, 50 columns or
        // 25 rows apart, so each line is counted once.
        assertElevenLines(new XNumberGuide(new SimpleCoordinateAxisModel(501, 0, 1000)), 501, 24, false);
        assertElevenLines(new YNumberGuide(YNumberGuide.Type.Left, new SimpleCoordinateAxisModel(251, 0, 1000)), 40, 251, true);
    }

    @Test
    public void dateGuideDarkensNights() {
        long day = 1704153600000L; // 2024-01-02 00:00 UTC
        SimpleCoordinateAxisModel axis = new SimpleCoordinateAxisModel(241, day, day + 86400000L);
        DateGuide guide = new DateGuide(DateGuide.Type.Bottom, axis);
        BufferedImage image = paint(guide, 241, 24);
        int night = Color.darkGray.getRGB();
        // Columns 30 and 200 must be shaded as night, while column 120, in the middle of the
        // range, must not be.
        assertEquals(night, image.getRGB(30, 3));
        assertNotEquals(night, image.getRGB(120, 3));
        assertEquals(night, image.getRGB(200, 3));
    }

    @Test
    public void numberGuidesGridAReversedRangeAndSkipAnEmptyOne() {
        // Reversed ranges, whose start is larger than their end, must still yield eleven ticks and
        // eleven grid lines.
        assertElevenLines(new XNumberGuide(new SimpleCoordinateAxisModel(501, 1000, 0)), 501, 24, false);
        assertElevenLines(new YNumberGuide(YNumberGuide.Type.Left, new SimpleCoordinateAxisModel(251, 1000, 0)), 40, 251, true);
        // A range from 5 to 5 has no length; this part of the test passes if painting and both
        // drawGrid calls complete without throwing.
        SimpleCoordinateAxisModel empty = new SimpleCoordinateAxisModel(101, 5, 5);
        XNumberGuide x = new XNumberGuide(empty);
        YNumberGuide y = new YNumberGuide(YNumberGuide.Type.Left, empty);
        paint(x, 101, 24);
        Graphics2D g = new BufferedImage(101, 101, BufferedImage.TYPE_INT_RGB).createGraphics();
        x.drawGrid(g, new Dimension(101, 101));
        y.drawGrid(g, new Dimension(101, 101));
    }
}
