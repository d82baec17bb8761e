/*
 * Exercises the bifocal and Cartesian fisheye zooms on the unit range. It covers mapping world
 * positions to zoomed positions and back, listener notification, and a focus too large for its
 * factor.
 */
package com.daltevex.drawing.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ZoomTest {

    @Test
    public void bifocalLensMagnifiesItsWindow() {
        BifocalLensZoom zoom = new BifocalLensZoom();
        zoom.setFocusWidthWorld(.1);
        zoom.setZoomFactor(2);
        assertEquals(0.1778, zoom.worldXToZoomedX(.2), 1e-4);
        // The inverse mapping must undo the forward one.
        assertEquals(.2, zoom.zoomedXToWorldX(zoom.worldXToZoomedX(.2)), 1e-9);
        zoom.setZoomWindowX(.2, .4);
        assertEquals(.275, zoom.getFocusXWorld(), 1e-9);
    }

    @Test
    public void fisheyeIsLinearInsideTheLensAndTellsItsListeners() {
        final int[] events = {0};
        CartesianFisheyeZoom zoom = new CartesianFisheyeZoom();
        zoom.addZoomListener(new ZoomListener() {
            public void zoomChanged(ZoomEvent e) {
                events[0]++;
            }
        });
        zoom.setFocusWidthWorld(.2);
        zoom.setZoomFactor(3);
        zoom.setFocusXworld(.5);
        // One event arrives for each setter call.
        assertEquals(3, events[0]);
        assertEquals(.5, zoom.worldXToZoomedX(.5), 1e-9);
        // The lens is linear with slope 3 around the focus, so a point 0.05 right of 0.5 maps 0.15
        // right of it.
        assertEquals(.65, zoom.worldXToZoomedX(.55), 1e-9);
        // Outside the lens the power curve compresses: 0.1 of 0.4 to the power 3, times 0.2.
        assertEquals(0.2 * Math.pow(.25, 3), zoom.worldXToZoomedX(.1), 1e-9);
        assertTrue(zoom.zoomedXToWorldX(zoom.worldXToZoomedX(.9)) - .9 < 1e-9);
    }

    @Test
    public void lensesCapTheFactorByTheTallerFocus() {
        BifocalLensZoom bifocal = new BifocalLensZoom();
        bifocal.setFocusWidthWorld(.3);
        bifocal.setFocusHeightWorld(.4);
        bifocal.setZoomFactor(5);
        // A factor of 5 on a 0.4-tall focus would overflow the unit range. The assertions expect
        // world 0.3 and 0.7 to land on 0 and 1, which is 0.4 stretched over the whole range, as a
        // factor of 2.5 would give.
        assertEquals(0, bifocal.worldYToZoomedY(.3), 1e-9);
        assertEquals(1, bifocal.worldYToZoomedY(.7), 1e-9);
        CartesianFisheyeZoom fisheye = new CartesianFisheyeZoom();
        fisheye.setFocusWidthWorld(.3);
        fisheye.setFocusHeightWorld(.4);
        fisheye.setZoomFactor(5);
        assertEquals(0, fisheye.worldYToZoomedY(.3), 1e-9);
        assertEquals(1, fisheye.worldYToZoomedY(.7), 1e-9);
    }
}
