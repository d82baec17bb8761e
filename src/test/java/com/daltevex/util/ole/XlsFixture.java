package com.daltevex.util.ole;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Builds small .xls files with POI for the OLE/BIFF tests, and rewrites records of the last sheet
 * into kinds that POI does not write (RK, MULRK, LABEL).
 */
public final class XlsFixture {
    public interface Patch {
        /** Returns the bytes that replace the record (headers included), or null to keep it. */
        byte[] replace(int type, ByteBuffer data);
    }

    private XlsFixture() {
    }

    /** A workbook whose first sheet "Pad" (n / Double / 0..119) lifts the stream over 4096 bytes. */
    public static HSSFWorkbook padded() {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet pad = wb.createSheet("Pad");
        pad.createRow(0).createCell(0).setCellValue("n");
        pad.createRow(1).createCell(0).setCellValue("Double");
        for (int r = 2; r < 122; r++) {
            pad.createRow(r).createCell(0).setCellValue(r - 2);
        }
        return wb;
    }

    public static byte[] bytes(HSSFWorkbook wb) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        return out.toByteArray();
    }

    public static File file(byte[] xls) throws IOException {
        File f = File.createTempFile("p04", ".xls");
        f.deleteOnExit();
        Files.write(f.toPath(), xls);
        return f;
    }

    public static byte[] stream(byte[] xls, String name) throws IOException {
        POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(xls));
        return IOUtils.toByteArray(fs.createDocumentInputStream(name));
    }

    public static byte[] record(int type, ByteBuffer data) {
        ByteBuffer b = ByteBuffer.allocate(4 + data.limit()).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) type).putShort((short) data.limit()).put(data.array(), 0, data.limit());
        return b.array();
    }

    public static ByteBuffer data(int length) {
        return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Passes every record from the last BOF on through the patch; offsets before it stay valid. */
    public static byte[] patchLastSheet(byte[] xls, Patch patch) throws IOException {
        byte[] in = stream(xls, "Workbook");
        ByteBuffer b = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN);
        int lastBof = 0;
        for (int p = 0; p + 4 <= in.length; p += 4 + b.getShort(p + 2)) {
            if (b.getShort(p) == 0x0809) {
                lastBof = p;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(in, 0, lastBof);
        for (int p = lastBof; p + 4 <= in.length; p += 4 + b.getShort(p + 2)) {
            int type = b.getShort(p) & 0xffff;
            byte[] data = Arrays.copyOfRange(in, p + 4, p + 4 + b.getShort(p + 2));
            ByteBuffer d = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            byte[] r = patch.replace(type, d);
            out.write(r != null ? r : record(type, d));
        }
        POIFSFileSystem fs = new POIFSFileSystem();
        fs.createDocument(new ByteArrayInputStream(out.toByteArray()), "Workbook");
        ByteArrayOutputStream x = new ByteArrayOutputStream();
        fs.writeFilesystem(x);
        return x.toByteArray();
    }

    /** Runs a tool main and returns what it printed on System.out (and System.err, when err). */
    public static String run(Runnable main, boolean err) {
        PrintStream old = err ? System.err : System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true);
        if (err) {
            System.setErr(capture);
        } else {
            System.setOut(capture);
        }
        try {
            main.run();
        } finally {
            if (err) {
                System.setErr(old);
            } else {
                System.setOut(old);
            }
        }
        return buffer.toString();
    }
}
