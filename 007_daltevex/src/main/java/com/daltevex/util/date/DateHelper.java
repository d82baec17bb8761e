package com.daltevex.util.date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Static methods for handling dates.
 */
public class DateHelper {


    /**
     * Returns a fractional value describing the interval between two dates
     * expressed as fraction of years.
     *
     * @param startDate the start date
     * @param endDate   the end date
     */
    public static final double getElapsedYears(Date startDate, Date endDate) {
        // Uses whole months only: 18 months give 1.5, and two dates within the same month give 0.
        int totalMonths = getElapsedMonths(startDate, endDate);
        return (totalMonths / 12.0);
    }


    /**
     * Returns a value describing the interval between two dates
     * expressed as whole months.
     *
     * @param startDate the start date
     * @param endDate   the end date
     */
    public static final synchronized int getElapsedMonths(Date startDate, Date endDate) {
        // Counts month boundaries crossed, ignoring day and time. The last day of a month to the
        // first of the next gives 1, and the first to the last day of one month gives 0. The
        // result is negative when endDate is earlier.
        startCalendar.setTime(startDate);
        endCalendar.setTime(endDate);

        // MONTH is 0-based, but only the difference is used, so the offset cancels.
        int startMonths = (startCalendar.get(Calendar.YEAR) * 12 + startCalendar.get(Calendar.MONTH));
        int endMonths = (endCalendar.get(Calendar.YEAR) * 12 + endCalendar.get(Calendar.MONTH));

        return (endMonths - startMonths);
    }


    /**
     * Returns an integer describing fractional years expressed as months.
     *
     * @param years fractional years
     */
    public static final int getMonths(double years) {
        // Rounds to the nearest month: 1.5 gives 18, and 0.04 gives 0 because 0.48 rounds down.
        return (int) Math.round(years * 12);
    }


    /**
     * Returns a fractional value describing years expressed as months.
     *
     * @param months the time expressed as months
     */
    public static final double getYears(int months) {
        return (months / 12.0);
    }


    /**
     * Returns the year of the date.
     *
     * @param date the date
     */
    public static final synchronized int getYear(Date date) {
        calendar.setTime(date);
        return (calendar.get(Calendar.YEAR));
    }


    /**
     * Returns the quarter of the date.
     * Quarters start with 1.
     *
     * @param date the date
     */
    public static final synchronized int getQuarter(Date date) {
        calendar.setTime(date);
        // MONTH is 0-based: May is 4, and 4 / 3 + 1 = 2.
        return (calendar.get(Calendar.MONTH) / 3 + 1);
    }


    /**
     * Returns the month of the date.
     * Month start with 1.
     *
     * @param date the date
     */
    public static final synchronized int getMonth(Date date) {
        calendar.setTime(date);
        // Converts the 0-based Calendar month to 1 to 12.
        return (calendar.get(Calendar.MONTH) + 1);
    }


    /**
     * Returns the week of the date.
     * Weeks start with 1.
     *
     * @param date the date
     */
    public static final synchronized int getWeek(Date date) {
        calendar.setTime(date);
        // WEEK_OF_YEAR depends on the default locale's first day of week and minimal days, so
        // results vary by locale.
        return (calendar.get(Calendar.WEEK_OF_YEAR));
    }


    /**
     * Returns the day of the date.
     * Days start with 1 (not 0).
     *
     * @param date the date
     */
    public static final synchronized int getDay(Date date) {
        calendar.setTime(date);
        return (calendar.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Returns the hour of the date.
     * Hours start with 0.
     *
     * @param date the date
     */
    public static final synchronized int getHour(Date date) {
        calendar.setTime(date);
        return (calendar.get(Calendar.HOUR_OF_DAY));
    }


    /**
     * Returns the minute of the date.
     * Minutes start with 0.
     *
     * @param date the date
     */
    public static final synchronized int getMinute(Date date) {
        calendar.setTime(date);
        return (calendar.get(Calendar.MINUTE));
    }


    /**
     * Returns the second of the date.
     * Seconds start with 0.
     *
     * @param date the date
     */
    public static final synchronized int getSecond(Date date) {
        calendar.setTime(date);
        return (calendar.get(Calendar.SECOND));
    }


    /**
     * Returns the millisecond of the date.
     * Milliseconds start with 0.
     *
     * @param date the date
     */
    public static final synchronized int getMillisecond(Date date) {
        calendar.setTime(date);
        return (calendar.get(Calendar.MILLISECOND));
    }


    /**
     * Adds years to the date.
     *
     * @param date  the date
     * @param years number of years
     */
    public static final synchronized Date addYears(Date date, double years) {
        calendar.setTime(date);
        // The whole part is added as years and the fraction as rounded months: 1.5 adds 1 year and
        // 6 months, and 2.04 adds 2 years only. A day past the end of the target month is clamped
        // to its last day.
        calendar.add(Calendar.YEAR, (int) years);
        int months = (int) Math.round((years - (int) years) * 12);
        calendar.add(Calendar.MONTH, months);
        return (calendar.getTime());
    }


    /**
     * Substracts years from the date.
     *
     * @param date  the date
     * @param years number of years
     */
    public static final synchronized Date substractYears(Date date, double years) {
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, -(int) years);
        // Mirrors addYears with both parts negated: 1.5 subtracts 1 year and 6 months.
        int months = (int) Math.round((years - (int) years) * 12);
        calendar.add(Calendar.MONTH, -months);
        return (calendar.getTime());
    }


    /**
     * Adds months to the date.
     *
     * @param date   the date
     * @param months number of months
     */
    public static final synchronized Date addMonths(Date date, int months) {
        calendar.setTime(date);
        // Calendar.add clamps the day, so the 31st plus one month lands on the last day of a
        // shorter month.
        calendar.add(Calendar.MONTH, months);
        return (calendar.getTime());
    }


    /**
     * Substracts months from the date.
     *
     * @param date   the date
     * @param months number of months
     */
    public static final synchronized Date substractMonths(Date date, int months) {
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -months);
        return (calendar.getTime());
    }


    /**
     * Adds quarters to the date.
     *
     * @param date     the date
     * @param quarters number of quarters
     */
    public static final synchronized Date addQuarters(Date date, int quarters) {
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, quarters * 3);
        return (calendar.getTime());
    }


    /**
     * Substracts quarters from the date.
     *
     * @param date     the date
     * @param quarters number of quarters
     */
    public static final synchronized Date substractQuarters(Date date, int quarters) {
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -(quarters * 3));
        return (calendar.getTime());
    }


    /**
     * Adds days to the date.
     *
     * @param date the date
     * @param days number of days
     */
    public static final synchronized Date addDays(Date date, int days) {
        calendar.setTime(date);
        // The day count rolls over into the next or previous year as needed.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return (calendar.getTime());
    }


    /**
     * Adds minutes to the date.
     *
     * @param date    the date
     * @param minutes number of minutes
     */
    public static final synchronized Date addMinutes(Date date, int minutes) {
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minutes);
        return (calendar.getTime());
    }


    /**
     * Converts the date into a string as used in the XML serialization of dates.
     */
    public static final String toXMLString(Date date) {
        // Fields are not zero-padded and months start at 1; each getter resets the shared
        // calendar.
        return (getDay(date) + "/" + getMonth(date) + "/" + getYear(date)) + " "
                + getHour(date) + ":" + getMinute(date) + ":"
                + getSecond(date) + "." + getMillisecond(date);
    }


    /**
     * These calendars are shared by all calls and use the default time zone; each call overwrites
     * their time.
     */
    private static final Calendar calendar = GregorianCalendar.getInstance();
    private static final Calendar startCalendar = GregorianCalendar.getInstance();
    private static final Calendar endCalendar = GregorianCalendar.getInstance();
    private static final Calendar todayCalendar = GregorianCalendar.getInstance();

    /**
     * Returns the date of today at 12:00:00.000 AM.
     *
     * @return today's date
     */
    public static synchronized Date today() {
        // Midnight at the start of the current day in the default time zone.
        todayCalendar.setTime(new Date());
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        return todayCalendar.getTime();
    }

    /**
     * Returns the given date at 12:00:00.000 AM.
     *
     * @param date the date
     * @return the start of the given day
     */
    public static synchronized Date startOfDay(Date date) {
        todayCalendar.setTime(date);
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        Date startOfDay = todayCalendar.getTime();
        return startOfDay;
    }

    /**
     * Returns the given date at 12:00:00.000 PM.
     *
     * @param date the date
     * @return the middle of the given day
     */
    public static synchronized Date middleOfDay(Date date) {
        todayCalendar.setTime(date);
        todayCalendar.set(Calendar.HOUR_OF_DAY, 12);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        Date middleOfDay = todayCalendar.getTime();
        return middleOfDay;
    }

    private static final Calendar endOfDayCalendar = GregorianCalendar.getInstance();

    /**
     * Returns the given date at 11:59:59.999 PM.
     *
     * @param date the date
     * @return the end of the given day
     */
    public static synchronized Date endOfDay(Date date) {
        endOfDayCalendar.setTime(date);
        endOfDayCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endOfDayCalendar.set(Calendar.MINUTE, 59);
        endOfDayCalendar.set(Calendar.SECOND, 59);
        endOfDayCalendar.set(Calendar.MILLISECOND, 999);
        Date endOfDay = endOfDayCalendar.getTime();
        return endOfDay;
    }

    /**
     * Sets the time (hh:mm:ss:mmm) of a date without changing its date.
     *
     * @param date the date to set in a calendar.
     * @param time the date to retrieve the time from.
     * @return the date with applied time.
     */
    public static synchronized Date setTime(Date date, final Date time) {
        // With a null time the same date object is returned unchanged.
        if (time != null) {
            // endOfDayCalendar is used here because getHour and the other getters reset calendar
            // between these set calls.
            endOfDayCalendar.setTime(date);
            endOfDayCalendar.set(Calendar.HOUR_OF_DAY, getHour(time));
            endOfDayCalendar.set(Calendar.MINUTE, getMinute(time));
            endOfDayCalendar.set(Calendar.SECOND, getSecond(time));
            endOfDayCalendar.set(Calendar.MILLISECOND, getMillisecond(time));
            Date dateTime = endOfDayCalendar.getTime();
            return dateTime;
        }
        return date;
    }
}
