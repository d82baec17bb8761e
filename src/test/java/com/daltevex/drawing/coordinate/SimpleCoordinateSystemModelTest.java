/*
 * Checks world-to-screen mapping on a 101-pixel square with y inverted. It also checks that a zoom
 * strategy and range changes reach both the mapping and its listeners.
 */
package com.daltevex.drawing.coordinate;

import static org.junit.Assert.assertEquals;

import com.daltevex.drawing.zoom.BifocalLensZoom;

import org.junit.Test;

public class SimpleCoordinateSystemModelTest {

    @Test
    public void mapsWorldToScreenWithYInvertedAndThroughAZoom() {
        SimpleCoordinateSystemModel cs = new SimpleCoordinateSystemModel(101, 101, 0, 100, 0, 100);
        final int[] yChanges = {0};
        cs.addCoordinateListener(new CoordinateListener() {
            public void xRangeChanged(CoordinateEvent e) {
            }

            public void yRangeChanged(CoordinateEvent e) {
                yChanges[0]++;
            }
        });
        assertEquals(50, cs.xWorldToScreen(50));
        assertEquals(75, cs.yWorldToScreen(25));

        BifocalLensZoom zoom = new BifocalLensZoom();
        zoom.setFocusWidthWorld(.1);
        zoom.setZoomFactor(2);
        cs.setZoomStrategy(zoom);
        // The lens maps world fraction 0.2 to about 0.1778, so x 20 lands at 17.78, which rounds
        // to pixel 18.
        assertEquals(18, cs.xWorldToScreen(20));
        cs.setWorldMaxY(200);
        // Two y-range events arrive in all, across the zoom change and the new y maximum.
        assertEquals(2, yChanges[0]);
    }
}
