package com.daltevex.util.date;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/**
 * Counts calendar days between dates.
 */
public final class DayCounter {

    private DayCounter() {
    }

    /**
     * Counts on the calendar dates, each in its own time zone, so the time of day and daylight
     * saving changes do not matter: adding the result to from with Calendar.DATE gives the date
     * of to.
     *
     * @return the number of days from the date of from to the date of to, negative if to is
     * earlier
     */
    public static int daysUntil(Calendar from, Calendar to) {
        return (int) ChronoUnit.DAYS.between(toDate(from), toDate(to));
    }

    private static LocalDate toDate(Calendar calendar) {
        return LocalDate.of(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
