/*
 * Builds a small zip, a folder tree and a shapefile in a temporary folder, and checks that the
 * data sources turn each one into rows. The zip and the shapefile are opened through
 * DataSourceFactory.getDataSource(File), which picks the source from the file; the folder goes
 * straight to DirectoryDataSource. Archive and folder rows share one layout: column 0 is the
 * folder path as a String array, then the base name, the extension, and the size in bytes as a
 * Long. writeShapefile writes the .shp and a matching a.dbf beside it, and the NAME and POP
 * columns come from that .dbf.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Archives, folder trees and shapefiles read as tables.
 */
public class FileStructureDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void zipEntriesBecomeRows() throws Exception {
        File file = new File(folder.getRoot(), "a.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // The bare directory entry gives no row of its own, so the count below is 1. Only the
            // file entry makes a row, and its folder names are split into the path.
            zip.putNextEntry(new ZipEntry("dir/"));
            zip.putNextEntry(new ZipEntry("dir/sub/x.csv"));
            zip.write("a,b".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        TableModel table = DataSourceFactory.getDataSource(file).load(null);
        assertEquals(1, table.getRowCount());
        assertArrayEquals(new String[]{"dir", "sub"}, (String[]) table.getValueAt(0, 0));
        assertEquals("x", table.getValueAt(0, 1));
        assertEquals("csv", table.getValueAt(0, 2));
        // The size is the 3 bytes of "a,b", held as a Long.
        assertEquals(3L, table.getValueAt(0, 3));
    }

    @Test
    public void directoryFilesBecomeRows() throws Exception {
        File d = folder.newFolder("d");
        // Folder a becomes no row. It shows up only in the file's path, taken relative to d, and
        // "hello" gives a size of 5 bytes.
        new File(d, "a").mkdir();
        Files.write(new File(d, "a/x.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        TableModel table = new DirectoryDataSource(d).load(null);
        assertEquals(1, table.getRowCount());
        assertArrayEquals(new String[]{"a"}, (String[]) table.getValueAt(0, 0));
        assertEquals("x", table.getValueAt(0, 1));
        assertEquals("txt", table.getValueAt(0, 2));
        assertEquals(5L, table.getValueAt(0, 3));
    }

    @Test
    public void shapefileFeaturesBecomeRows() throws Exception {
        File shp = new File(folder.getRoot(), "a.shp");
        // Two closed rings of five points each: a 1 by 1 square, and a 2 by 2 rectangle from x 2
        // to 4. Row 1's area is therefore 4.0.
        writeShapefile(shp, new double[][]{{0, 0, 0, 1, 1, 1, 1, 0, 0, 0}, {2, 0, 2, 2, 4, 2, 4, 0, 2, 0}});
        TableModel table = DataSourceFactory.getDataSource(shp).load(null);
        assertEquals(2, table.getRowCount());
        assertEquals("the_geom", table.getColumnName(0));
        assertEquals(MultiPolygon.class, table.getColumnClass(0));
        assertEquals(4.0, ((Geometry) table.getValueAt(1, 0)).getArea(), 0);
        assertEquals("NAME", table.getColumnName(1));
        assertEquals("Rect", table.getValueAt(1, 1));
        // Column 2 is POP, which is 10 * (1 + 1) = 20 for the second record and is read back as an
        // Integer.
        assertEquals(20, table.getValueAt(1, 2));
    }

    /**
     * One polygon per ring (clockwise), and a .dbf with NAME (C 10) and POP (N 8) of 10, 20….
     */
    private static void writeShapefile(File shp, double[][] rings) throws IOException {
        // Each record takes 8 header bytes plus 128 content bytes for five points, so both records
        // use 272 of the 1000 bytes.
        ByteBuffer records = ByteBuffer.allocate(1000);
        for (int i = 0; i < rings.length; i++) {
            int points = rings[i].length / 2;
            // The record header is big-endian: the 1-based record number, then the content length
            // in 16-bit words. That length is the shape type, bounding box, part count and point
            // count (44 bytes), plus 4 for the one part start, plus 16 per point: (44 + 4 + 80) /
            // 2 = 64.
            records.order(ByteOrder.BIG_ENDIAN).putInt(i + 1).putInt((44 + 4 + 16 * points) / 2);
            // The record content is little-endian, and 5 is the polygon shape type.
            records.order(ByteOrder.LITTLE_ENDIAN).putInt(5);
            for (int b = 0; b < 4; b++) {
                records.putDouble(0);
            }
            // One part, the point count, and that part starting at point 0.
            records.putInt(1).putInt(points).putInt(0);
            for (double v : rings[i]) {
                records.putDouble(v);
            }
        }
        ByteBuffer header = ByteBuffer.allocate(100);
        // The file code is big-endian at offset 0, and the file length in words goes at offset 24.
        // Here that is (100 + 272) / 2 = 186. Bytes 4 to 23 stay zero.
        header.order(ByteOrder.BIG_ENDIAN).putInt(9994).position(24);
        header.putInt((100 + records.position()) / 2);
        // Version and shape type go little-endian at offset 28. The rest of the 100-byte header,
        // bounding box included, stays zero.
        header.order(ByteOrder.LITTLE_ENDIAN).putInt(1000).putInt(5);
        try (FileOutputStream out = new FileOutputStream(shp)) {
            out.write(header.array());
            out.write(records.array(), 0, records.position());
        }

        ByteBuffer dbf = ByteBuffer.allocate(1000).order(ByteOrder.LITTLE_ENDIAN);
        // The .dbf header holds the version byte, zeroed bytes, the record count, a header length
        // of 97 (32 + two 32-byte field descriptors + terminator) and a record length of 19
        // (deletion flag + 10 + 8).
        dbf.put((byte) 3).put(new byte[3]).putInt(rings.length).putShort((short) 97).putShort((short) 19).put(new byte[20]);
        // Each descriptor is 32 bytes: the name padded to 11 bytes, the type, 4 reserved bytes,
        // the length, the decimal count and 14 reserved bytes.
        dbf.put("NAME".getBytes(StandardCharsets.US_ASCII)).put(new byte[7]).put((byte) 'C').put(new byte[4]).put((byte) 10).put((byte) 0).put(new byte[14]);
        dbf.put("POP".getBytes(StandardCharsets.US_ASCII)).put(new byte[8]).put((byte) 'N').put(new byte[4]).put((byte) 8).put((byte) 0).put(new byte[14]);
        // 0x0D ends the field descriptors.
        dbf.put((byte) 0x0D);
        for (int i = 0; i < rings.length; i++) {
            // Each record is a leading space marking a live record, then the name left-justified
            // in 10 characters and POP right-justified in 8.
            dbf.put(String.format(" %-10s%8d", i == 0 ? "Square" : "Rect", 10 * (i + 1)).getBytes(StandardCharsets.US_ASCII));
        }
        Files.write(new File(shp.getParentFile(), "a.dbf").toPath(), java.util.Arrays.copyOf(dbf.array(), dbf.position()));
    }
}
