/*
 * Elapsed months count calendar month boundaries, not days. The last of January to the first of
 * February counts as 1, and the first to the last of January as 0. Eighteen months give 1.5 years.
 */
package com.daltevex.util.date;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class DateHelperTest {

    @Test
    public void monthsCountCalendarBoundaries() {
        assertEquals(1, DateHelper.getElapsedMonths(new GregorianCalendar(2011, 0, 31).getTime(), new GregorianCalendar(2011, 1, 1).getTime()));
        assertEquals(0, DateHelper.getElapsedMonths(new GregorianCalendar(2011, 0, 1).getTime(), new GregorianCalendar(2011, 0, 31).getTime()));
        assertEquals(1.5, DateHelper.getElapsedYears(new GregorianCalendar(2010, 0, 1).getTime(), new GregorianCalendar(2011, 6, 1).getTime()), 0);
    }
}
