/*
 * Tests AxisCoordinator, which links a bounded range over 0..1 to the bifocal lens of a coordinate
 * axis in both directions. Setting the range positions the lens window, and moving the lens
 * updates the range. A zoom factor of 2 halves the window width to give the focus size.
 */
package com.daltevex.soom.coordinator;

import static org.junit.Assert.assertEquals;

import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import org.junit.Test;

public class AxisCoordinatorTest {

    @Test
    public void rangeSetsLensWindowAndLensWritesBack() {
        OptimizedCoordinateAxisModel axis = new OptimizedCoordinateAxisModel(101, 0, 1);
        BifocalLensZoom lens = new BifocalLensZoom();
        lens.setZoomFactor(2);
        axis.setZoomStrategy(lens);
        SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(0, 0, 0, 1);
        new AxisCoordinator(range, axis);

        // The window .4 to .6 gives a focus centre of .5 and a focus size of .2 / 2 = .1.
        range.setValue("slider", .4, .2);
        assertEquals(.5, lens.getFocusPositionNormalized(), 1e-9);
        assertEquals(.1, lens.getFocusSizeNormalized(), 1e-9);

        // The lens window .2 to .4 comes back as value .2 and extent .2.
        lens.setZoomWindowNormalized("mouse", .2, .4);
        assertEquals(.2, range.getValue(), 1e-9);
        assertEquals(.2, range.getExtent(), 1e-9);
    }

    @Test
    public void invertedWorldMirrorsTheWindow() {
        OptimizedCoordinateAxisModel axis = new OptimizedCoordinateAxisModel(101, 0, 1);
        axis.setWorldCoordinatesInverted(true);
        BifocalLensZoom lens = new BifocalLensZoom();
        lens.setZoomFactor(2);
        axis.setZoomStrategy(lens);
        SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(0, 0, 0, 1);
        new AxisCoordinator(range, axis);

        // With inverted world coordinates the window .2 to .4 is mirrored to 1 - .4 = .6 and 1 -
        // .2 = .8.
        range.setValue("slider", .2, .2);
        assertEquals(.6, lens.getLensBoundariesZoomed()[0], 1e-9);
        assertEquals(.8, lens.getLensBoundariesZoomed()[1], 1e-9);
    }
}
