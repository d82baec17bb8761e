/*
 * Writes small map files in three formats into a temporary folder and loads each one through the
 * layer factory. The checks cover polygon count, areas, bounds and the attribute table built
 * alongside, which has one row per polygon.
 */
package com.daltevex.geo.map;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LayerFactoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void genMapReadsCornersUpToEachEndAndIdsAsIntegers() throws Exception {
        File file = folder.newFile("a.gen");
        // Two records, with ids 3 and 4, each list coordinate pairs up to END, using comma or
        // space separators, with a leading space in one line; the last END closes the file. They
        // form a 2-by-2 square of area 4 and a triangle of area 0.5 that reaches x 3.
        Files.write(file.toPath(), "3\n0,0\n 0 2\n2 2\n2 0\n0 0\nEND\n4\n2 0\n2 1\n3 1\n2 0\nEND\nEND\n".getBytes(StandardCharsets.US_ASCII));
        LayerModel layer = LayerFactory.loadGenMap(file);
        assertEquals(2, layer.getGeometryCount());
        assertEquals(4, ((Polygon) layer.getGeometry(0)).getArea(), 0);
        assertEquals(0.5, ((Polygon) layer.getGeometry(1)).getArea(), 0);
        assertEquals(Integer.valueOf(4), layer.getDataModel().getObject(1, 0));
        assertEquals(3, layer.getBounds().getMaxX(), 0);
    }

    @Test
    public void txtMapStartsAPolygonWhereTheIdChanges() throws Exception {
        File file = folder.newFile("a.txt");
        // The first line names the columns and the second gives their types. A new polygon starts
        // where the ID changes, so B becomes the triangle (1,0), (1,1), (3,1) of area 1.
        Files.write(file.toPath(), "ID\tX\tY\nString\tDouble\tDouble\nA\t0\t0\nA\t0\t1\nA\t1\t1\nB\t1\t0\nB\t1\t1\nB\t3\t1\n".getBytes(StandardCharsets.US_ASCII));
        LayerModel layer = LayerFactory.loadTxtMap(file);
        assertEquals(2, layer.getGeometryCount());
        assertEquals(1, ((Polygon) layer.getGeometry(1)).getArea(), 0);
        assertEquals("B", layer.getDataModel().getObject(1, 0));
        assertEquals("ID", layer.getDataModel().getColumnName(0));
    }

    @Test
    public void shapefileGivesOnePolygonAndOneAttributeRowPerFeature() throws Exception {
        double[][] rings = {{0, 0, 0, 1, 1, 1, 1, 0, 0, 0}, {2, 0, 2, 2, 4, 2, 4, 0, 2, 0}};
        ByteBuffer records = ByteBuffer.allocate(1000);
        for (int i = 0; i < rings.length; i++) {
            // Each record holds a big-endian number and a content length in 16-bit words: 48 fixed
            // bytes plus 8 per double, so 128 bytes or 64 words for a ring of 10 values. Then
            // come, little-endian, the polygon type, a zero bounding box, one part, the point
            // count and part start 0.
            records.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt((48 + 8 * rings[i].length) / 2);
            records.order(ByteOrder.LITTLE_ENDIAN).putInt(5).put(new byte[32]).putInt(1).putInt(rings[i].length / 2).putInt(0);
            for (double v : rings[i]) {
                records.putDouble(v);
            }
        }
        ByteBuffer header = ByteBuffer.allocate(100);
        header.putInt(9994).position(24);
        // The file length in 16-bit words is 100 header bytes plus two 136-byte records, 372 bytes
        // in all, so 186.
        header.putInt((100 + records.position()) / 2).order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(5);
        File shp = new File(folder.getRoot(), "a.shp");
        FileOutputStream out = new FileOutputStream(shp);
        out.write(header.array());
        out.write(records.array(), 0, records.position());
        out.close();
        ByteBuffer dbf = ByteBuffer.allocate(200).order(ByteOrder.LITTLE_ENDIAN);
        // The dBase header gives 2 records, a header length of 97 (32 bytes, two 32-byte field
        // descriptors and the 0x0D terminator) and a record length of 20 (one deletion-flag byte
        // plus widths 9 and 10).
        dbf.put((byte) 3).put(new byte[3]).putInt(2).putShort((short) 97).putShort((short) 20).put(new byte[20]);
        dbf.put("ID".getBytes(StandardCharsets.US_ASCII)).put(new byte[9]).put((byte) 'N').put(new byte[4]).put((byte) 9).put(new byte[15]);
        dbf.put("POP".getBytes(StandardCharsets.US_ASCII)).put(new byte[8]).put((byte) 'N').put(new byte[4]).put((byte) 10).put(new byte[15]);
        dbf.put((byte) 0x0D).put(String.format(" %9d%10d %9d%10d", 1, 10, 2, 20).getBytes(StandardCharsets.US_ASCII));
        // Written beside the .shp with the same base name, since the loader is given only the .shp
        // path.
        Files.write(new File(folder.getRoot(), "a.dbf").toPath(), java.util.Arrays.copyOf(dbf.array(), dbf.position()));

        LayerModel layer = LayerFactory.loadShpMap(shp);
        assertEquals(2, layer.getGeometryCount());
        assertEquals(4, ((Polygon) layer.getGeometry(1)).getArea(), 0);
        // An N field narrower than 10 digits is an Integer, as ids in a tab data file are.
        assertEquals("ID", layer.getDataModel().getColumnName(0));
        assertEquals(Integer.valueOf(2), layer.getDataModel().getObject(1, 0));
        assertEquals(Long.valueOf(20), layer.getDataModel().getObject(1, 1));
    }
}
