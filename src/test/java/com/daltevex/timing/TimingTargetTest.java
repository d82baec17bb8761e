/*
 * Runs Timing Framework animators over an axis and a bounded range and checks that each one
 * finishes exactly on its target, with zero tolerance.
 */
package com.daltevex.timing;

import static org.junit.Assert.assertEquals;

import com.daltevex.soom.lens.coordinate.SimpleCoordinateAxisModel;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import org.jdesktop.animation.timing.Animator;
import org.junit.Test;

public class TimingTargetTest {

    /**
     * Starts the animator and waits 100 ms before polling, so the loop does not read isRunning
     * before the run is under way. It then polls every 20 ms until the run ends.
     */
    private static void runToEnd(Animator animator) throws InterruptedException {
        animator.start();
        Thread.sleep(100);
        while (animator.isRunning()) {
            Thread.sleep(20);
        }
    }

    @Test
    public void axisWorldEndsOnTarget() throws InterruptedException {
        SimpleCoordinateAxisModel from = new SimpleCoordinateAxisModel(101, 0, 10);
        SimpleCoordinateAxisModel to = new SimpleCoordinateAxisModel(101, 3.3, 7.7);
        // Animates the first axis's world toward the second's. The final frame has to land on 3.3
        // to 7.7 exactly.
        runToEnd(new Animator(300, new CoordinateTimingTarget(from, to)));
        assertEquals(3.3, from.getWorldMin(), 0);
        assertEquals(7.7, from.getWorldMax(), 0);
    }

    @Test
    public void boundedRangeEndsOnTarget() throws InterruptedException {
        SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(0, 100, 0, 100);
        // 2 and 7 are the target start and end, so the final extent is 7 - 2 = 5.
        runToEnd(new Animator(300, new BoundedRangeTimingTarget(range, 2, 7)));
        assertEquals(2, range.getValue(), 0);
        assertEquals(5, range.getExtent(), 0);
    }
}
