/*
 * Writes a two-polygon text map to a temporary file, loads it with OriginalMap and checks the
 * count, ids, areas, a point-in-polygon test and the largest x.
 */
package com.daltevex.application.cartorama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OriginalMapTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsEachPolygonWithItsIdAreaAndInterior() throws Exception {
        File file = folder.newFile("unit.gen");
        // In the data here, each polygon is an id line, closed vertex lines and END, and one more
        // END follows the last. Polygon 8 spans x 1..3 and y 0..2, so its area is 4.
        Files.write(file.toPath(), "7\n0 0\n0 1\n1 1\n1 0\n0 0\nEND\n8\n1 0\n1 2\n3 2\n3 0\n1 0\nEND\nEND\n".getBytes(StandardCharsets.US_ASCII));
        OriginalMap map = new OriginalMap(file);
        assertEquals(2, map.getPolygonCount());
        assertEquals(8, map.getPolygonid(1));
        assertEquals(1, map.polygonarea(0), 0);
        assertEquals(4, map.polygonarea(1), 0);
        // (2, 1) lies inside polygon index 1, while (0.5, 0.5) lies only in polygon 0, so the same
        // index gives false.
        assertTrue(map.crnmbr(2, 1, 1));
        assertFalse(map.crnmbr(0.5, 0.5, 1));
        assertEquals(3, map.getPolymaxx(), 0);
    }
}
