/*
 * Checks intervals built from a start and an extent. Moving the start keeps the end and shrinks
 * the extent, and setting the same start again fires no event. Overlap is symmetric: closed
 * intervals that share an end point overlap, while open ones do not.
 */
package com.daltevex.interval.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.interval.IntervalEvent;
import com.daltevex.interval.IntervalListener;

import org.junit.Test;

public class ClosedIntervalTest {

    @Test
    public void startMovesAgainstFixedEnd() {
        // Start 2 with extent 3 ends at 5; moving the start to 4 keeps that end and leaves extent
        // 1.
        ClosedInterval i = new ClosedInterval(2, 3);
        final int[] events = {0};
        i.addIntervalListener(new IntervalListener() {
            public void intervalChanged(IntervalEvent event) {
                events[0]++;
            }
        });
        i.setStart(4);
        assertEquals(5, i.getEnd(), 0);
        assertEquals(1, i.getExtent(), 0);
        // Setting the same start again changes nothing, so only the first call fired.
        i.setStart(4);
        assertEquals(1, events[0]);
    }

    @Test
    public void overlapsIsSymmetricAndOpenEndsDoNotTouch() {
        // [2,3] lies inside [0,10], and overlap is checked in both directions.
        assertTrue(new ClosedInterval(2, 1).overlaps(new ClosedInterval(0, 10)));
        assertTrue(new ClosedInterval(0, 10).overlaps(new ClosedInterval(2, 1)));
        // [0,1] ends before [2,3] begins. [0,2] meets it at 2, which counts as overlap for closed
        // intervals but not for open ones. An open interval also excludes its end point, as
        // contains(2) shows.
        assertFalse(new ClosedInterval(0, 1).overlaps(new ClosedInterval(2, 1)));
        assertTrue(new ClosedInterval(0, 2).overlaps(new ClosedInterval(2, 1)));
        assertFalse(new OpenInterval(0, 2).overlaps(new OpenInterval(2, 1)));
        assertTrue(new OpenInterval(0, 2).overlaps(new OpenInterval(0, 3)));
        assertTrue(new OpenInterval(0, 2).overlaps(new OpenInterval(0, 2)));
        assertTrue(new OpenInterval(0, 2).contains(1));
        assertFalse(new OpenInterval(0, 2).contains(2));
    }
}
