package com.daltevex.soom.time;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.util.Calendar;

/**
 * An efficient model for computing a temporal grid based on the parameters of the coordinate axis.
 */
public class GridModel {

    private CoordinateAxisModel coordinateAxis;
    /**
     * Static, so every instance shares the calendar created by the most recently constructed
     * GridModel. Each compute step sets its time before use, so no calendar state carries from one
     * step to the next.
     */
    private static Calendar calendar;
    private long startDate, endDate;
    private int screenWindowSize;
    private double numberOfPixelsPerDay;
    private long firstDay;
    private boolean drawDays;
    private int[] dayTicks;
    private long[] dayDates;
    private double numberOfPixelsPerWeek;
    private long firstWeek;
    private boolean drawWeeks;
    private int[] weekTicks;
    private long[] weekDates;
    private double numberOfPixelsPerMonth;
    private long firstMonth;
    private boolean drawMonths;
    private int[] monthTicks;
    private long[] monthDates;
    private double numberOfPixelsPerYear;
    private long firstYear;
    private boolean drawYears;
    private int[] yearTicks;
    private long[] yearDates;

    public GridModel(CoordinateAxisModel coordinateAxis) {
        this.coordinateAxis = coordinateAxis;

        synchronized (GridModel.class) {
            calendar = Calendar.getInstance();
        }
        // The casts truncate fractional world values to whole milliseconds.
        setWindow((long)coordinateAxis.getWorldMin(), (long)coordinateAxis.getWorldMax());
    }

    /**
     * Synchronized so that storing a window and recomputing its grids happen as one step on this
     * instance.
     */
    public synchronized void setWindow(long startDate, long endDate) {
        this.startDate = startDate;
        this.endDate = endDate;

        // Pixel length of the window. Each density below divides it by the window length in that
        // unit.
        screenWindowSize =
                coordinateAxis.worldToScreen(endDate) - coordinateAxis.worldToScreen(startDate);

        synchronized (GridModel.class) {
            computeParameters();
        }
    }


    public boolean isDrawDays() {
        return drawDays;
    }

    /**
     * Returns an array of screen coordinates that can be used to draw the temporal grid.
     */
    public int[] getDayTicks() {
        return dayTicks;
    }

    /**
     * Returns an array of dates (in milliseconds) that can be used to draw the temporal grid labels.
     */
    public long[] getDayDates() {
        return dayDates;
    }

    public double getNumberOfPixelsPerDay() {
        return numberOfPixelsPerDay;
    }

    public boolean isDrawWeeks() {
        return drawWeeks;
    }

    /**
     * Returns an array of screen coordinates that can be used to draw the temporal grid.
     */
    public int[] getWeekTicks() {
        return weekTicks;
    }

    /**
     * Returns an array of dates (in milliseconds) that can be used to draw the temporal grid labels.
     */
    public long[] getWeekDates() {
        return weekDates;
    }

    public double getNumberOfPixelsPerWeek() {
        return numberOfPixelsPerWeek;
    }


    public boolean isDrawMonths() {
        return drawMonths;
    }

    /**
     * Returns an array of screen coordinates that can be used to draw the temporal grid.
     */
    public int[] getMonthTicks() {
        return monthTicks;
    }

    /**
     * Returns an array of dates (in milliseconds) that can be used to draw the temporal grid labels.
     */
    public long[] getMonthDates() {
        return monthDates;
    }

    public double getNumberOfPixelsPerMonth() {
        return numberOfPixelsPerMonth;
    }


    public boolean isDrawYears() {
        return drawYears;
    }

    /**
     * Returns an array of screen coordinates that can be used to draw the temporal grid.
     */
    public int[] getYearTicks() {
        return yearTicks;
    }

    /**
     * Returns an array of dates (in milliseconds) that can be used to draw the temporal grid labels.
     */
    public long[] getYearDates() {
        return yearDates;
    }

    public double getNumberOfPixelsPerYear() {
        return numberOfPixelsPerYear;
    }

    /**
     * The steps are independent: each one resets the calendar from startDate, so their order does
     * not matter.
     */
    private synchronized void computeParameters() {
        computeDayParameters();
        computeWeekParameters();
        computeMonthParameters();
        computeYearParameters();
    }

    /**
     * Decides if we should draw the day grid, and sets the appropriate fields.
     */
    private synchronized void computeDayParameters() {
        // Example: a 30-day window over 600 pixels gives 20 pixels per day, which passes the
        // 5-pixel threshold. A zero-length window that is also zero pixels wide gives NaN, which
        // fails the test.
        numberOfPixelsPerDay =
                screenWindowSize / ((endDate - startDate) / (double) N_MILLISECS_PER_DAY);

        if (numberOfPixelsPerDay > MINIMUM_NUMBER_OF_PIXELS_BETWEEN_DAYS) {
            drawDays = true;

            // The first tick is the midnight strictly after startDate. A startDate already at
            // midnight on the 5th still yields the 6th.
            calendar.setTimeInMillis(startDate);
            // advance to the next morning
            advanceCalendarToNextBeginningOfDay(calendar);
            firstDay = calendar.getTimeInMillis();

            // set arrays of numbers from 0 to number of days to draw
            int n_ticks = (int) ((endDate - firstDay + N_MILLISECS_PER_DAY - 1) / N_MILLISECS_PER_DAY);
            // Negative when the first midnight lies about two days or more past endDate. Clamping gives
            // empty arrays.
            if (n_ticks < 0) {
                n_ticks = 0;
            }
            dayTicks = new int[n_ticks];
            dayDates = new long[n_ticks];
            // fill the array with coordinates of grid lines
            int index = 0;
            long current_date = calendar.getTimeInMillis();
            // endDate itself is never a tick.
            while (current_date < endDate &&
                    index < n_ticks) {
                dayTicks[index] = coordinateAxis.worldToScreen(current_date);
                dayDates[index] = current_date;

                // Adding calendar days keeps ticks on local midnight, even where a day is not
                // exactly 24 hours long.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                current_date = calendar.getTimeInMillis();
                index++;
            }
        } else {
            drawDays = false;
            // The old tick arrays are left in place. Only isDrawDays tells whether they apply.
            firstDay = 0;
        }
    }

    /**
     * Decides if we should draw the week grid, and sets the appropriate fields.
     */
    private synchronized void computeWeekParameters() {
        numberOfPixelsPerWeek =
                screenWindowSize / ((endDate - startDate) / (double) N_MILLISECS_PER_WEEK);

        if (numberOfPixelsPerWeek > MINIMUM_NUMBER_OF_PIXELS_BETWEEN_WEEKS) {
            drawWeeks = true;

            calendar.setTimeInMillis(startDate);
            // advance to the next day
            advanceCalendarToNextBeginningOfDay(calendar);

            //make sure the day of week is a monday
            int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar.SUNDAY is 1 and MONDAY is 2. Sunday moves forward 1 day, Tuesday (3) moves
            // 6 days, Saturday (7) moves 2 days, and Monday stays. The result is the first Monday
            // on or after the next midnight.
            if (day_of_week < Calendar.MONDAY) {
                calendar.add(Calendar.DAY_OF_YEAR, Calendar.MONDAY - day_of_week);
            } else if (day_of_week > Calendar.MONDAY) {
                calendar.add(Calendar.DAY_OF_YEAR, 7 + Calendar.MONDAY - day_of_week);
            }

            firstWeek = calendar.getTimeInMillis();

            // set arrays of numbers from 0 to number of weeks to draw
            int n_ticks = (int)((endDate - firstWeek + N_MILLISECS_PER_WEEK - 1) / N_MILLISECS_PER_WEEK);

            if (n_ticks < 0) {
                n_ticks = 0;
            }
            weekTicks = new int[n_ticks];
            weekDates = new long[n_ticks];
            // fill the array with coordinates of grid lines
            int index = 0;
            long current_date = calendar.getTimeInMillis();
            while (current_date < endDate &&
                    index < n_ticks) {
                weekTicks[index] = coordinateAxis.worldToScreen(current_date);
                weekDates[index] = current_date;

                calendar.add(Calendar.DAY_OF_YEAR, 7);
                current_date = calendar.getTimeInMillis();
                index++;
            }
        } else {
            drawWeeks = false;
            firstWeek = 0;
        }
    }

    /**
     * Decides if we should draw the month grid, and sets the appropriate fields.
     */
    private synchronized void computeMonthParameters() {
        numberOfPixelsPerMonth =
                screenWindowSize / ((endDate - startDate) / (double) N_MILLISECS_PER_MONTH);

        if (numberOfPixelsPerMonth > MINIMUM_NUMBER_OF_PIXELS_BETWEEN_MONTHS) {
            drawMonths = true;

            calendar.setTimeInMillis(startDate);
            // advance to the next morning
            advanceCalendarToNextBeginningOfDay(calendar);
            // then to the next month, unless the next morning already begins one
            if (calendar.get(Calendar.DAY_OF_MONTH) != 1) {
                calendar.add(Calendar.MONTH, 1);
            }

            // Example: a startDate of 15 January becomes 16 January, then 16 February, so the
            // first tick is 1 February.
            int start_month = calendar.get(Calendar.MONTH);
            int start_year = calendar.get(Calendar.YEAR);

            calendar.setTimeInMillis(endDate);
            int end_month = calendar.get(Calendar.MONTH);
            int end_year = calendar.get(Calendar.YEAR);
            // set(y, m, d, 0, 0, 0) below keeps the milliseconds
            calendar.set(Calendar.MILLISECOND, 0);

            calendar.set(start_year, start_month, 1, 0, 0, 0);
            firstMonth = calendar.getTimeInMillis();

            calendar.set(end_year, end_month, 1, 0, 0, 0);
            long last_month = calendar.getTimeInMillis();

            // set arrays of numbers from 0 to number of months to draw
            int n_ticks = (end_year - start_year) * 12 + end_month - start_month + 1;
            if (n_ticks < 0) {
                n_ticks = 0;
            }
            monthTicks = new int[n_ticks];
            monthDates = new long[n_ticks];
            // fill the array with coordinates of grid lines
            int index = 0;
            // Visits every month from start_month of start_year through end_month of end_year,
            // inclusive.
            for (int year = start_year; year <= end_year; year++) {
                for (int month = 0; month <= 11; month++) {
                    if (year != start_year || month >= start_month) {
                        if (year != end_year || month <= end_month) {
                            calendar.set(year, month, 1, 0, 0, 0);
                            // Keeps writes in bounds if the count comes out lower than the
                            // months visited. The index still advances.
                            if (index < n_ticks) {
                                monthTicks[index] = coordinateAxis.worldToScreen(calendar.getTimeInMillis());
                                monthDates[index] = calendar.getTimeInMillis();
                            }
                            index++;
                        }
                    }
                }
            }
        } else {
            drawMonths = false;
            firstMonth = 0;
        }
    }

    /**
     * Decides if we should draw the year grid, and sets the appropriate fields.
     */
    private synchronized void computeYearParameters() {
        numberOfPixelsPerYear =
                screenWindowSize / ((endDate - startDate) / (double) N_MILLISECS_PER_YEAR);

        if (numberOfPixelsPerYear > MINIMUM_NUMBER_OF_PIXELS_BETWEEN_YEARS) {
            drawYears = true;

            calendar.setTimeInMillis(startDate);
            // advance to the next morning
            advanceCalendarToNextBeginningOfDay(calendar);
            // then to the next year, unless the next morning is already 1 January
            int start_year = calendar.get(Calendar.YEAR)
                    + (calendar.get(Calendar.DAY_OF_YEAR) == 1 ? 0 : 1);

            calendar.setTimeInMillis(endDate);
            int end_year = calendar.get(Calendar.YEAR);
            calendar.set(Calendar.MILLISECOND, 0);

            calendar.set(start_year, 0, 1, 0, 0, 0);
            firstYear = calendar.getTimeInMillis();

            calendar.set(end_year, 0, 1, 0, 0, 0);
            long last_year = calendar.getTimeInMillis();

            // set arrays of numbers from 0 to number of years to draw
            int n_ticks = (int) Math.round((last_year - firstYear) / (double) N_MILLISECS_PER_YEAR) + 1;

            if (n_ticks < 0) {
                n_ticks = 0;
            }
            yearTicks = new int[n_ticks];
            yearDates = new long[n_ticks];
            // fill the array with coordinates of grid lines
            int index = 0;
            // end_year is inclusive because its 1 January is at or before endDate.
            for (int year = start_year; year <= end_year; year++) {
                calendar.set(year, 0, 1, 0, 0, 0);
                if (index < n_ticks) {
                    yearTicks[index] = coordinateAxis.worldToScreen(calendar.getTimeInMillis());
                    yearDates[index] = calendar.getTimeInMillis();
                }
                index++;
            }
        } else {
            drawYears = false;
            firstYear = 0;
        }
    }


    /**
     * Advances the calendar to the morning of the next day.
     *
     * @param c The calendar to operate on.
     */
    private static void advanceCalendarToNextBeginningOfDay(Calendar c) {
        // advance to the next day
        c.add(Calendar.DAY_OF_MONTH, 1);
        // set the calendar to the next morning
        int year = c.get(Calendar.YEAR);
        // Example: 14:30 on the 5th becomes 00:00 on the 6th. Month and year rollover is already
        // handled by add().
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(year, month, day, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Returns the closest date (in milliseconds) that is on a ceiling of a
     * day.
     *
     * @param timestamp         the timestamp (in milliseconds) to start from
     * @return the closest date (in milliseconds), never before the given timestamp (could be same)
     */
    private static long computeClosestDayCeiling(final long timestamp) {
        // Uses the shared static calendar and overwrites its current time.
        calendar.setTimeInMillis(timestamp);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // set the calendar to the next morning
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Returns the closest date (in milliseconds) that is on a floor of a
     * day.
     *
     * @param timestamp         the timestamp (in milliseconds) to start from
     * @return the closest date (in milliseconds), never after the given timestamp (could be same)
     */
    private static long computeClosestDayFloor(final long timestamp) {
        // Truncates to a multiple of 24 hours since the epoch, which is UTC midnight rather than
        // the calendar's zone. For negative timestamps, integer division rounds toward zero.
        final long closest_day = (timestamp / N_MILLISECS_PER_DAY) * N_MILLISECS_PER_DAY;
        return closest_day;
    }


    // Constants and variables used for drawing the time ruler ////////////////

    /**
     * The minimum number of pixels between days.
     */
    private static int MINIMUM_NUMBER_OF_PIXELS_BETWEEN_DAYS = 5;
    /**
     * The minimum number of pixels between weeks.
     */
    private static int MINIMUM_NUMBER_OF_PIXELS_BETWEEN_WEEKS = 5;

    /**
     * The minimum number of pixels between months.
     */
    private static int MINIMUM_NUMBER_OF_PIXELS_BETWEEN_MONTHS = 5;

    /**
     * The minimum number of pixels between years.
     */
    private static int MINIMUM_NUMBER_OF_PIXELS_BETWEEN_YEARS = 5;

    /**
     * The number of milliseconds in a day.
     */
    private static final long N_MILLISECS_PER_DAY = 86400000L; // 24*60*60*1000

    /**
     * The number of milliseconds in a week.
     */
    private static final long N_MILLISECS_PER_WEEK = N_MILLISECS_PER_DAY * 7;

    /**
     * The number of milliseconds in a month (30 days).
     */
    private static final long N_MILLISECS_PER_MONTH = N_MILLISECS_PER_DAY * 30;

    /**
     * The number of milliseconds in a year (365 days).
     */
    private static final long N_MILLISECS_PER_YEAR = N_MILLISECS_PER_DAY * 365;

}
