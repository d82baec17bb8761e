/*
 * Builds time grids over a pixel axis and checks where their ticks fall. A GridModel reads its
 * pixels-per-day and its day, week, month and year tick dates from a coordinate axis. A
 * LensGridModel splits a lens-zoomed axis into a zoomed middle grid and two outer grids. A
 * MicroTimeZoomCoordinator copies a bounded range into an axis's world interval.
 */
package com.daltevex.soom.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.SimpleCoordinateAxisModel;
import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.util.Calendar;

import org.junit.Test;

public class GridModelTest {
    /**
     * Milliseconds in one day, so that 30 * DAY is a 30-day span.
     */
    static final long DAY = 86400000L;

    /**
     * Returns local midnight of the given day; month is 0-based as in Calendar.
     */
    static long midnight(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time-of-day fields that getInstance() fills from the current moment,
        // so the result lands exactly on midnight.
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    @Test
    public void thirtyDaysOnSixHundredPixels() {
        // The start is 123 ms past midnight, so the first day tick has to be the next whole
        // midnight, not the start itself.
        long start = midnight(2024, Calendar.MARCH, 4) + 123;
        // 601 pixels give a 600-pixel span, and 600 / 30 days = 20 pixels per day.
        GridModel grid = new GridModel(new SimpleCoordinateAxisModel(601, start, start + 30 * DAY));
        assertTrue(grid.isDrawDays());
        assertEquals(20.0, grid.getNumberOfPixelsPerDay(), 1e-9);
        assertEquals(30, grid.getDayTicks().length);
        // The first midnight is 123 ms less than a day after the start, so it lands just short of
        // pixel 20, at 19.
        assertEquals(19, grid.getDayTicks()[0]);
        // ticks sit on whole midnights, not 123 ms after them
        assertEquals(midnight(2024, Calendar.MARCH, 5), grid.getDayDates()[0]);
        // The 4th, a Monday, lies 123 ms before the start, so the first week tick is the following
        // Monday, the 11th.
        assertEquals(midnight(2024, Calendar.MARCH, 11), grid.getWeekDates()[0]);
        // The first of March lies before the start, so the first month tick is the first of April.
        assertEquals(midnight(2024, Calendar.APRIL, 1), grid.getMonthDates()[0]);
    }

    @Test
    public void lensSplitsTheGridIntoThree() {
        long start = midnight(2024, Calendar.MARCH, 1);
        OptimizedCoordinateAxisModel axis = new OptimizedCoordinateAxisModel(601, start, start + 30 * DAY);
        BifocalLensZoom lens = new BifocalLensZoom();
        lens.setZoomFactor(2);
        axis.setZoomStrategy(lens);
        // The lens grids follow the axis, so the zoom window can be set after they are built.
        LensGridModel grids = new LensGridModel(axis);

        // A window of .4 to .6 on 600 pixels is screen 240 to 360. At factor 2 it shows 40 px per
        // day, so 120 px hold 3 days. The other 27 days are shared across 480 px, 13.5 days per
        // 240-pixel side.
        lens.setZoomWindowNormalized(this, .4, .6);
        assertEquals(240, grids.getLowerLensBoundaryScreen());
        assertEquals(360, grids.getUpperLensBoundaryScreen());
        assertEquals(40.0, grids.getGridInside().getNumberOfPixelsPerDay(), .1);
        assertEquals(240.0 / 13.5, grids.getGridLeftOutside().getNumberOfPixelsPerDay(), .1);
    }

    @Test
    public void rangeSetsMicroAxisWorld() {
        SimpleCoordinateAxisModel axis = new SimpleCoordinateAxisModel(101, 0, 1);
        SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(20, 30, 0, 100);
        // The coordinator is never stored: building it links the range to the axis, and the axis
        // world becomes value 20 to value + extent = 50.
        new MicroTimeZoomCoordinator(range, axis);
        assertEquals(20, axis.getWorldMin(), 0);
        assertEquals(50, axis.getWorldMax(), 0);
        axis.setWorldCoordinatesInverted(true);
        // Value 10 with extent 20 ends at 30. Inverted within 0 to 100 it gives 100 - 30 = 70 to
        // 100 - 10 = 90.
        range.setValue(this, 10, 20);
        assertEquals(70, axis.getWorldMin(), 0);
        assertEquals(90, axis.getWorldMax(), 0);
    }

    @Test
    public void gridsKeepTheFirstMonthAndYearAndEndWithoutEmptyTicks() {
        // Starts at 15:00 on the last day of a year, so neither the start's month nor its year
        // begins inside the span.
        long start = midnight(2023, Calendar.DECEMBER, 31) + 15 * 3600000L;
        GridModel grid = new GridModel(new SimpleCoordinateAxisModel(601, start, midnight(2024, Calendar.JANUARY, 31)));
        long[] days = grid.getDayDates();
        // The end is the midnight of the 31st, but the last day tick is the 30th: no tick is
        // placed on the end itself.
        assertEquals(midnight(2024, Calendar.JANUARY, 30), days[days.length - 1]);
        // The first tick for both month and year is the first of January that follows the start.
        assertEquals(midnight(2024, Calendar.JANUARY, 1), grid.getMonthDates()[0]);
        assertEquals(1, grid.getYearDates().length);
        assertEquals(midnight(2024, Calendar.JANUARY, 1), grid.getYearDates()[0]);

        start = midnight(2021, Calendar.JANUARY, 15);
        grid = new GridModel(new SimpleCoordinateAxisModel(601, start, midnight(2024, Calendar.FEBRUARY, 15)));
        long[] months = grid.getMonthDates();
        // Over three years the last month tick is the first of the end's month, two weeks before
        // the end.
        assertEquals(midnight(2024, Calendar.FEBRUARY, 1), months[months.length - 1]);
    }
}
