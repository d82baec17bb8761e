/*
 * Tests the zoom strategies, namely the bifocal lens, the Cartesian fisheye and the standard
 * viewport zoom. The tests check the events each fires and its mapping between normalized and
 * zoomed positions, including inverse round trips. In the last test one events list collects from
 * two strategies, so the viewport zoom's indexes continue after the fisheye's three events.
 */
package com.daltevex.soom.lens.zoom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ZoomStrategyTest {

    @Test
    public void bifocalLensFromZoomWindow() {
        BifocalLensZoom z = new BifocalLensZoom();
        z.setZoomFactor(2);
        List<ZoomEvent> events = new ArrayList<>();
        z.addZoomListener(events::add);
        Object caller = new Object();

        // A window .4 to .6 at factor 2 gives a focus .45 to .55 shown over .4 to .6. The left
        // part 0 to .45 is squeezed onto 0 to .4, so .2 maps to .2 × .4 / .45 ≈ .17778.
        z.setZoomWindowNormalized(caller, .4, .6);
        assertEquals(1, events.size());
        assertSame(caller, events.get(0).getSource());
        assertEquals(.5, z.getFocusPositionNormalized(), 1e-9);
        assertEquals(.1, z.getFocusSizeNormalized(), 1e-9);
        assertArrayEquals(new double[]{.4, .6}, z.getLensBoundariesZoomed(), 1e-9);
        assertEquals(.17778, z.normalizedToZoomed(.2), 1e-5);
        assertEquals(.7, z.zoomedToNormalized(z.normalizedToZoomed(.7)), 1e-9);

        z.setZoomWindowNormalized(caller, .2, .4);
        // For the window .2 to .4 both outer parts shrink by the same factor, .2 / (.275 - .05) =
        // .6 / (.95 - .275), which puts the focus centre at .275.
        assertEquals(.275, z.getFocusPositionNormalized(), 1e-9);
    }

    @Test
    public void bifocalZoomFactorIsCappedToTheAxis() {
        BifocalLensZoom z = new BifocalLensZoom();
        z.setZoomFactor(2);
        z.setZoomWindowNormalized(null, .3, .7);
        // The focus size .4 / 2 = .2 times 8 would exceed the axis, so the zoomed lens covers
        // exactly the full width 1.
        z.setZoomFactor(8);
        double[] b = z.getLensBoundariesZoomed();
        assertEquals(1.0, b[1] - b[0], 1e-9);
    }

    @Test
    public void fisheyeAndViewportZooms() {
        CartesianFisheyeZoom f = new CartesianFisheyeZoom();
        List<ZoomEvent> events = new ArrayList<>();
        f.addZoomListener(events::add);
        f.setLensNormalized(.5, .2);
        f.setZoomFactor(2);
        // Setting the lens and then the factor fires one event each.
        assertEquals(2, events.size());
        assertEquals(.075, f.normalizedToZoomed(.2), 1e-9);
        assertEquals(.2, f.zoomedToNormalized(.075), 1e-9);
        // The lens centre .5 maps to itself.
        assertEquals(.5, f.normalizedToZoomed(.5), 1e-9);
        f.setZoomWindow("slider", .3, .7);
        assertEquals("slider", events.get(2).getSource());
        // The third event carries the source passed to setZoomWindow.
        assertEquals(.3, f.normalizedToZoomed(.4), 1e-9);

        StandardViewportZoom v = new StandardViewportZoom();
        v.addZoomListener(events::add);
        v.setMinMaxValues("slider", .2, .6);
        // Event 3 is the viewport zoom's first, and it names v as its strategy.
        assertSame(v, events.get(3).getZoomStrategy());
        // The window .2 to .6 is stretched over the full axis: (.4 - .2) / .4 = .5.
        assertEquals(.5, v.normalizedToZoomed(.4), 1e-9);
        assertEquals(.4, v.zoomedToNormalized(.5), 1e-9);
    }
}
