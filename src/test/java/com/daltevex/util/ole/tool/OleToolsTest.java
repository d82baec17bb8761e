/*
 * Runs the DirOle, DirBiff, DumpStream and Xls2Txt command-line mains on temporary .xls files and
 * checks what they print or write. XlsFixture.run swaps System.out or System.err for a buffer
 * while each main runs. Stream bytes are compared with those POI reads from the same file.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.ole.XlsFixture;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OleToolsTest {

    @Test
    public void dirOleListsTheWorkbookEntry() throws Exception {
        byte[] xls = XlsFixture.book();
        final File f = XlsFixture.file(xls);
        // false captures System.out.
        String out = XlsFixture.run(() -> DirOle.main(new String[]{f.getPath()}), false);
        assertTrue(out, out.contains("[name=Root Entry,"));
        // sizeOfName counts UTF-16 bytes including the terminating null, (8 + 1) × 2 = 18 for
        // Workbook; size must equal the stream length POI reads.
        assertTrue(out, out.contains("[name=Workbook,sizeOfName=18,type=2,")
                && out.contains(",size=" + XlsFixture.stream(xls, "Workbook").length + "]"));
    }

    @Test
    public void dirBiffListsEveryRecordPastContinueRecords() throws Exception {
        final File f = XlsFixture.file(XlsFixture.longStrings());
        String out = XlsFixture.run(() -> DirBiff.main(new String[]{f.getPath(), "Workbook"}), false);
        String[] lines = out.split("\n");
        // The stream opens with a 16-byte BOF record; vers=1536 is 0x0600.
        assertTrue(lines[0], lines[0].contains("BofRecordModel[type=809h,dataLength=16,vers=1536,dt=5,"));
        assertTrue(out.contains("ContinueRecordModel[type=3ch,"));
        assertTrue(out.contains("ExtsstRecordModel[type=ffh,"));
        // Row 400 points at SST entry 400, the 401st string, after the rich-text entry at index 0.
        assertTrue(out.contains("LabelsstRecordModel[type=fdh,dataLength=10,rw=400,col=0,ixfe=15,isst=400]"));
        // The last line is the stream's EOF, so the listing went on past every CONTINUE record.
        assertTrue(lines[lines.length - 1], lines[lines.length - 1].contains("EofRecordModel[type=ah,dataLength=0]"));
    }

    @Test
    public void dumpStreamCopiesTheStreamBytes() throws Exception {
        byte[] xls = XlsFixture.book();
        File f = XlsFixture.file(xls);
        File out = File.createTempFile("stream", ".bin");
        out.deleteOnExit();
        DumpStream.main(new String[]{f.getPath(), "Workbook", out.getPath()});
        // The dumped file must match the Workbook stream byte for byte.
        assertArrayEquals(XlsFixture.stream(xls, "Workbook"), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void smallStreamIsRefusedWithAMessage() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        // A single cell keeps the Workbook stream under 4096 bytes.
        wb.createSheet("Data").createRow(0).createCell(0).setCellValue(1);
        final File f = XlsFixture.file(XlsFixture.bytes(wb));
        final File out = new File(f.getPath() + ".bin");
        // true captures System.err, where the refusal and the usage text go.
        String err = XlsFixture.run(() -> DumpStream.main(new String[]{f.getPath(), "Workbook", out.getPath()}), true);
        assertTrue(err, err.contains("streams under 4096 bytes lie in the small-block area"));
        assertTrue(err, err.contains("Usage: DumpStream"));
        // The refusal comes before the output file is created.
        assertFalse(out.exists());
    }

    @Test
    public void xls2TxtWritesTheSheetAsTabText() throws Exception {
        File f = XlsFixture.file(XlsFixture.book());
        File out = File.createTempFile("sheet", ".txt");
        out.deleteOnExit();
        Xls2Txt.main(new String[]{f.getPath(), "Data", out.getPath()});
        String txt = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        // Tab-separated fields with \n line ends, an empty field for each missing Qty and no
        // newline after the last row; item3's Qty is 3 × 1.5 = 4.5.
        assertTrue(txt, txt.startsWith("Name\tQty\tNote\nitem1\t1.5\todd\nitem2\t\teven\nitem3\t4.5\todd\n"));
        assertTrue(txt, txt.endsWith("\nitem199\t298.5\todd\nitem200\t\teven"));
    }

    @Test
    public void xls2TxtReadsRichAndSplitStrings() throws Exception {
        File f = XlsFixture.file(XlsFixture.longStrings());
        File out = File.createTempFile("sheet", ".txt");
        out.deleteOnExit();
        Xls2Txt.main(new String[]{f.getPath(), "Data", out.getPath()});
        String[] lines = new String(Files.readAllBytes(out.toPath()), "UTF-8").split("\n");
        // The rich-text row plus 400 strings, one line each.
        assertEquals(401, lines.length);
        assertEquals("rich text", lines[0]);
        for (int i = 1; i <= 400; i++) {
            assertEquals(XlsFixture.text(i), lines[i]);
        }
    }
}
