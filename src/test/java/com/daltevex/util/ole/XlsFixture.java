package com.daltevex.util.ole;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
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

    /** Name/Qty/Note with 200 items; Qty only on odd items. */
    public static byte[] book() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = wb.createSheet("Data");
        HSSFRow h = s.createRow(0);
        h.createCell(0).setCellValue("Name");
        h.createCell(1).setCellValue("Qty");
        h.createCell(2).setCellValue("Note");
        for (int i = 1; i <= 200; i++) {
            HSSFRow r = s.createRow(i);
            r.createCell(0).setCellValue("item" + i);
            if (i % 2 == 1) {
                r.createCell(1).setCellValue(i * 1.5);
            }
            r.createCell(2).setCellValue(i % 2 == 1 ? "odd" : "even");
        }
        return XlsFixture.bytes(wb);
    }

    /** A rich-text SST entry, then 16-bit strings that spill the SST over CONTINUE records. */
    public static byte[] longStrings() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = wb.createSheet("Data");
        HSSFFont bold = wb.createFont();
        bold.setBold(true);
        HSSFRichTextString rich = new HSSFRichTextString("rich text");
        rich.applyFont(0, 4, bold);
        s.createRow(0).createCell(0).setCellValue(rich);
        for (int i = 1; i <= 400; i++) {
            s.createRow(i).createCell(0).setCellValue(text(i));
        }
        return XlsFixture.bytes(wb);
    }

    public static String text(int i) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 10; k++) {
            b.append("\u00e9\u4e2d").append(i);
        }
        return b.toString();
    }

    public static byte[] bytes(HSSFWorkbook wb) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.write(out);
        return out.toByteArray();
    }

    public static File file(byte[] xls) throws IOException {
        File f = File.createTempFile("book", ".xls");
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

    /** Numbers only, with the SST and EXTSST records turned into records of no known type. */
    public static byte[] numbersWithoutSst() throws IOException {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = wb.createSheet("Nums");
        for (int r = 0; r < 300; r++) {
            s.createRow(r).createCell(0).setCellValue(r * 0.5);
        }
        return patch(bytes(wb), false, (type, d) -> type == 0x00FC || type == 0x00FF ? record(0x0000, data(d.limit())) : null);
    }

    public static ByteBuffer data(int length) {
        return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Passes every record from the last BOF on (or every record) through the patch. Sheet offsets
     * stay valid as long as the records before the last sheet keep their sizes.
     */
    public static byte[] patch(byte[] xls, boolean lastSheetOnly, Patch patch) throws IOException {
        byte[] in = stream(xls, "Workbook");
        ByteBuffer b = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN);
        int lastBof = 0;
        for (int p = 0; lastSheetOnly && p + 4 <= in.length; p += 4 + b.getShort(p + 2)) {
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

    /** Puts an empty chart substream (BOF of type 0x20, EOF) before the DIMENSIONS record of the last sheet. */
    public static byte[] withChartSubstream(byte[] xls) throws IOException {
        return patch(xls, true, (type, d) -> {
            if (type != 0x0200) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(record(0x0809, data(16).putShort((short) 0x0600).putShort((short) 0x0020)), 0, 20);
            out.write(record(0x000A, data(0)), 0, 4);
            out.write(record(type, d), 0, 4 + d.limit());
            return out.toByteArray();
        });
    }
}
