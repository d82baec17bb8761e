/*
 * Tests the coordinate axis models, which map world values to integer screen pixels through a
 * normalized 0..1 form, optionally mirrored, limited to a viewport and bent by a zoom strategy.
 * Most checks convert one way and back and expect the starting value, with a looser tolerance
 * wherever whole pixels are involved.
 */
package com.daltevex.soom.lens.coordinate;

import static org.junit.Assert.assertEquals;

import com.daltevex.soom.lens.zoom.BifocalLensZoom;
import com.daltevex.util.range.SimpleBoundedRangeModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CoordinateAxisModelTest {

    /**
     * A bifocal lens with factor 2 whose zoom window is z1 to z2, set under a null source.
     */
    private static BifocalLensZoom lens(double z1, double z2) {
        BifocalLensZoom lens = new BifocalLensZoom();
        lens.setZoomFactor(2);
        lens.setZoomWindowNormalized(null, z1, z2);
        return lens;
    }

    @Test
    public void worldToScreenAndBack() {
        // 101 pixels span 0..100, so the world 10..20 puts 15 at pixel 50.
        SimpleCoordinateAxisModel a = new SimpleCoordinateAxisModel(101, 10, 20);
        assertEquals(50, a.worldToScreen(15));
        a.setWorldCoordinatesInverted(true);
        // Inverted, 14 is (20 - 14) / 10 of the way along, pixel 60, and the reverse mapping gives
        // 14 back.
        assertEquals(60, a.worldToScreen(14));
        assertEquals(14.0, a.screenToWorld(60), 1e-9);
        a.setWorld(0, 100);
        // On an inverted 0..100 world, pixel 75 maps to 100 - 75 = 25.
        assertEquals(25.0, a.screenToWorld(75), 1e-9);
    }

    @Test
    public void viewportWithZoomAndInversionRoundTrips() {
        // Viewport .2 to .6, inverted, with the lens on .2 to .4; each world point must survive
        // both the screen round trip and the normalized-viewport round trip.
        ViewportCoordinateAxisModel a = new ViewportCoordinateAxisModel(10001, 10, 20);
        a.setViewportMin(.2);
        a.setViewportMax(.6);
        a.setWorldCoordinatesInverted(true);
        a.setZoomStrategy(lens(.2, .4));
        for (double w : new double[]{12.5, 14, 15.5}) {
            assertEquals(w, a.screenToWorld(a.worldToScreen(w)), 1e-3);
            // The normalized round trip involves no pixels, so it holds to 1e-9.
            assertEquals(a.worldToNormalized(w), a.viewportToNormalized(a.normalizedToViewport(a.worldToNormalized(w))), 1e-9);
        }
    }

    @Test
    public void optimizedModelsUndoInversionBeforeZoom() {
        OptimizedCoordinateAxisModel a = new OptimizedCoordinateAxisModel(10001, 0, 1);
        SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(0, 1, 0, 1);
        OptimizedRangeCoordinateAxisModel b = new OptimizedRangeCoordinateAxisModel(10001, range);
        // The same checks run on the plain optimized model and on the one whose world comes from a
        // bounded range over 0..1.
        for (CoordinateAxisModel m : new CoordinateAxisModel[]{a, b}) {
            m.setWorldCoordinatesInverted(true);
            m.setZoomStrategy(lens(.2, .4));
            assertEquals(.3, m.screenToWorld(m.worldToScreen(.3)), 1e-3);
            assertEquals(.3, m.viewportToNormalized(m.normalizedToViewport(.3)), 1e-9);
        }
    }

    @Test
    public void rangeBackedWorldFiresOneWorldEvent() {
        SimpleBoundedRangeModel range = new SimpleBoundedRangeModel(0, 100, 0, 100);
        OptimizedRangeCoordinateAxisModel a = new OptimizedRangeCoordinateAxisModel(101, range);
        List<CoordinateAxisEvent> events = new ArrayList<>();
        a.addCoordinateListener(events::add);
        // Setting the world writes the range as value 10 and extent 30 - 10 = 20, and fires
        // exactly one World event.
        a.setWorld(10, 30);
        assertEquals(10, range.getValue(), 0);
        assertEquals(20, range.getExtent(), 0);
        assertEquals(1, events.size());
        assertEquals(CoordinateAxisEvent.Type.World, events.get(0).getType());
        // inverted world mirrors the window [value, value + extent] in [minimum, maximum]
        a.setWorldCoordinatesInverted(true);
        // 100 - 30 = 70 and 100 - 10 = 90.
        assertEquals(70, a.getWorldMin(), 0);
        assertEquals(90, a.getWorldMax(), 0);
    }
}
