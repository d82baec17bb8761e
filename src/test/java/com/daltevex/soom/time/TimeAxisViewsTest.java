/*
 * Paints the macro, micro and trapezoid time-axis views into off-screen images and checks single
 * pixels. This places ticks and fills without any window. Tick positions are taken from the same
 * axis and grid models the views draw from, so the tests follow the models' own coordinates.
 */
package com.daltevex.soom.time;

import static com.daltevex.soom.time.GridModelTest.DAY;
import static com.daltevex.soom.time.GridModelTest.midnight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Calendar;

import javax.swing.JComponent;

import org.junit.Test;

public class TimeAxisViewsTest {
    private static final int BLACK = Color.black.getRGB();

    /**
     * Sizes the view and paints it into an RGB image, so no frame or display is needed.
     */
    private static BufferedImage paint(JComponent view, int width, int height) {
        view.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void macroStripDrawsMonthAndYearTicks() {
        OptimizedCoordinateAxisModel axis = new OptimizedCoordinateAxisModel(midnight(2024, 0, 1), midnight(2026, 0, 1));
        TimeAxisMacroView view = new TimeAxisMacroView(axis, new LensGridModel(axis));
        // The span holds 366 + 365 = 731 days, so a 731-pixel screen gives one pixel per day.
        axis.setScreenSize(731);
        BufferedImage image = paint(view, 731, 20);

        int year = axis.worldToScreen(midnight(2025, 0, 1));
        // Year ticks reach row 12.
        assertEquals(BLACK, image.getRGB(year, 12));
        int month = axis.worldToScreen(midnight(2024, Calendar.MARCH, 1));
        // Month ticks are black at row 17 but not at row 14, so they are shorter than year ticks.
        assertEquals(BLACK, image.getRGB(month, 17));
        assertNotEquals(BLACK, image.getRGB(month, 14));
    }

    @Test
    public void microStripDrawsDaysOfEachLensPart() {
        long start = midnight(2024, Calendar.MARCH, 1);
        // Same lens as the grid test: the zoomed part covers pixels 240 to 360 of the 601.
        OptimizedCoordinateAxisModel axis = new OptimizedCoordinateAxisModel(601, start, start + 30 * DAY);
        BifocalLensZoom lens = new BifocalLensZoom();
        lens.setZoomFactor(2);
        axis.setZoomStrategy(lens);
        LensGridModel grids = new LensGridModel(axis);
        TimeAxisMicroView view = new TimeAxisMicroView(axis, grids);
        lens.setZoomWindowNormalized(this, .4, .6);
        BufferedImage image = paint(view, 601, 25);

        // Pixel 300 lies inside the zoomed part, and row 5 is blank there.
        assertEquals(Color.white.getRGB(), image.getRGB(300, 5));
        // The span starts on a Friday, so the first day tick on the left is the Saturday.
        int saturday = grids.getGridLeftOutside().getDayTicks()[0];
        assertEquals(new Color(180, 180, 180).getRGB(), image.getRGB(saturday, 23));
        // The right outer part starts 16.5 days in, at midday of the 17th. Its ticks fall on the
        // 18th, a Monday, and then the 19th, a Tuesday.
        int tuesday = grids.getGridRightOutside().getDayTicks()[1];
        // Day ticks of the outer parts are drawn grey on row 23.
        assertEquals(new Color(180, 180, 180).getRGB(), image.getRGB(tuesday, 23));
    }

    @Test
    public void trapezoidSpansRangeToFullWidth() {
        // 101 pixels for world 0 to 100 give one pixel per unit.
        OptimizedCoordinateAxisModel macro = new OptimizedCoordinateAxisModel(101, 0, 100);
        // Value 20 with extent 30 covers world 20 to 50.
        SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(20, 30, 0, 100);
        TimeAxisTrapezoidView view = new TimeAxisTrapezoidView(macro, range);
        view.setBackgroundColor(Color.white);
        BufferedImage image = paint(view, 101, 15);

        int fill = new Color(91, 135, 206).getRGB();
        // On the top row only pixels between 20 and 50 are filled, so 35 is filled while 10 and 60
        // keep the background.
        assertEquals(fill, image.getRGB(35, 0));
        assertEquals(Color.white.getRGB(), image.getRGB(10, 0));
        assertEquals(Color.white.getRGB(), image.getRGB(60, 0));
        // At the bottom row the fill spans nearly the full width, from pixel 2 to pixel 98.
        assertEquals(fill, image.getRGB(2, 14));
        assertEquals(fill, image.getRGB(98, 14));
    }
}
