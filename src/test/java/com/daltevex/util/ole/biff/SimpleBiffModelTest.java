/*
 * Reads workbooks built with POI through SimpleOleModel and SimpleBiffModel and compares the cell
 * objects. Most tests start from XlsFixture.padded(), which keeps the Workbook stream at 4096
 * bytes or more, and then add a sheet. Some tests rewrite records of the last sheet into RK, MULRK
 * and LABEL kinds, or insert a chart substream. Numbers come back as Double, strings as String and
 * blanks as null.
 */
package com.daltevex.util.ole.biff;

import com.daltevex.util.ole.OleModel;
import com.daltevex.util.ole.SimpleOleModel;
import com.daltevex.util.ole.XlsFixture;
import com.daltevex.util.ole.biff.sheet.SheetModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SimpleBiffModelTest {

    /**
     * Opens the OLE container, finds the Workbook entry and parses that stream; every test except
     * the gzip one goes through here.
     */
    static WorkbookModel read(byte[] xls) {
        OleModel ole = new SimpleOleModel(new ByteArrayInputStream(xls));
        return new SimpleBiffModel(ole.getStreamModel(ole.getPpsModel().getPps("Workbook"))).getWorkbookModel();
    }

    @Test
    public void workbookModelHoldsEverySheet() throws Exception {
        HSSFWorkbook wb = XlsFixture.padded();
        wb.createSheet("Data").createRow(3).createCell(2).setCellValue("x");
        WorkbookModel workbook = read(XlsFixture.bytes(wb));
        assertEquals(2, workbook.getSheetCount());
        assertEquals("Pad", workbook.getSheetModel(0).getName());
        // Row r of the pad sheet holds r − 2, so row 121 holds 119.0.
        assertEquals(119.0, workbook.getSheetModel("Pad").getObject(121, 0));
        SheetModel data = workbook.getSheetModel(1);
        assertEquals("x", data.getObject(3, 2));
        // Counts run from row and column 0 up to the last used one, so the single cell at (3, 2)
        // gives 4 rows and 3 columns.
        assertEquals(4, data.getRowCount());
        assertEquals(3, data.getColumnCount());
    }

    /** A gzip stream, like a zip entry, reports fewer bytes available than it holds. */
    @Test
    public void readsAWorkbookFromAGzipStream() throws Exception {
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(XlsFixture.book());
        }
        // Handing over the GZIP stream directly checks that reading does not stop at what
        // available() reports.
        OleModel ole = new SimpleOleModel(new GZIPInputStream(new ByteArrayInputStream(gz.toByteArray())));
        SheetModel sheet = new SimpleBiffModel(ole.getStreamModel(ole.getPpsModel().getPps("Workbook"))).getWorkbookModel().getSheetModel("Data");
        assertEquals("item200", sheet.getObject(200, 0));
    }

    /** A sheet name with characters past Latin-1 is stored in 16-bit characters. */
    @Test
    public void readsASheetNameInSixteenBitCharacters() throws Exception {
        HSSFWorkbook wb = XlsFixture.padded();
        wb.createSheet("\u03a3\u03cd\u03bd\u03bf\u03c8\u03b7").createRow(0).createCell(0).setCellValue("x");
        assertEquals("x", read(XlsFixture.bytes(wb)).getSheetModel("\u03a3\u03cd\u03bd\u03bf\u03c8\u03b7").getObject(0, 0));
    }

    @Test
    public void workbookWithoutSharedStringsReadsItsNumbers() throws Exception {
        // 300 rows of r × 0.5, so row 299 holds 149.5.
        SheetModel sheet = read(XlsFixture.numbersWithoutSst()).getSheetModel("Nums");
        assertEquals(300, sheet.getRowCount());
        assertEquals(149.5, sheet.getObject(299, 0));
    }

    /**
     * Row 0: NUMBER 1.5, RK integer 42, RK 1.25 (x100), RK double 2.5. Row 1: MULRK 7, 8.
     * Row 2: LABELSST, LABEL. Row 3: number and string formula results, a BLANK.
     */
    @Test
    public void everyKindOfCellComesThrough() throws Exception {
        HSSFWorkbook wb = XlsFixture.padded();
        HSSFSheet s = wb.createSheet("Data");
        HSSFRow r0 = s.createRow(0);
        double[] numbers = {1.5, 42, 1.25, 2.5};
        for (int c = 0; c < numbers.length; c++) {
            r0.createCell(c).setCellValue(numbers[c]);
        }
        HSSFRow r1 = s.createRow(1);
        r1.createCell(0).setCellValue(7);
        r1.createCell(1).setCellValue(8);
        HSSFRow r2 = s.createRow(2);
        r2.createCell(0).setCellValue("sst");
        r2.createCell(1).setCellValue("lbl");
        HSSFRow r3 = s.createRow(3);
        r3.createCell(0).setCellFormula("A1*2");
        r3.createCell(1).setCellFormula("\"a\"&\"b\"");
        r3.createCell(2).setCellStyle(wb.createCellStyle());
        // Stores the cached formula results in the file, which the reader returns: A1*2 = 3.0 and
        // "ab".
        HSSFFormulaEvaluator.evaluateAllFormulaCells(wb);

        byte[] xls = XlsFixture.patch(XlsFixture.bytes(wb), true, (type, d) -> {
            // Records with fewer than 4 data bytes get row and column -1, so no branch matches
            // them.
            int row = d.limit() >= 4 ? d.getShort(0) : -1;
            int col = d.limit() >= 4 ? d.getShort(2) : -1;
            // NUMBER records (0x0203) of row 0 past column 0 become 10-byte RK records: row,
            // column, the XF index copied from offset 4, then a 32-bit RK value.
            if (type == 0x0203 && row == 0 && col > 0) {
                // In an RK value, low bit 2 marks an integer, so 42 << 2 | 2 is 42; bit 1 adds
                // division by 100, so 125 becomes 1.25; with both bits clear it holds the top 32
                // bits of a double, 0x40040000 for 2.5.
                int[] rk = {42 << 2 | 2, 125 << 2 | 3, (int) (Double.doubleToLongBits(2.5) >>> 32)};
                ByteBuffer b = XlsFixture.data(10).putShort((short) 0).putShort((short) col).putShort(d.getShort(4)).putInt(rk[col - 1]);
                return XlsFixture.record(0x027E, b);
            }
            // Row 1's two NUMBER records become one MULRK: the column 1 record is dropped by
            // returning no bytes, and the column 0 record becomes 18 bytes of row, first column 0,
            // two XF/RK pairs for 7 and 8, and last column 1.
            if (type == 0x0203 && row == 1) {
                if (col == 1) {
                    return new byte[0];
                }
                ByteBuffer b = XlsFixture.data(18).putShort((short) 1).putShort((short) 0)
                        .putShort(d.getShort(4)).putInt(7 << 2 | 2).putShort(d.getShort(4)).putInt(8 << 2 | 2).putShort((short) 1);
                return XlsFixture.record(0x00BD, b);
            }
            // The LABELSST at row 2, column 1 becomes a LABEL: row, column, XF, character count 3,
            // flag byte 0 for 8-bit characters, then the three bytes, 12 bytes in all.
            if (type == 0x00FD && row == 2 && col == 1) {
                ByteBuffer b = XlsFixture.data(12).putShort((short) 2).putShort((short) 1).putShort(d.getShort(4))
                        .putShort((short) 3).put((byte) 0).put("lbl".getBytes());
                return XlsFixture.record(0x0204, b);
            }
            return null;
        });
        SheetModel sheet = read(xls).getSheetModel("Data");
        assertEquals(1.5, sheet.getObject(0, 0));
        assertEquals(42.0, sheet.getObject(0, 1));
        assertEquals(1.25, sheet.getObject(0, 2));
        assertEquals(2.5, sheet.getObject(0, 3));
        assertEquals(7.0, sheet.getObject(1, 0));
        assertEquals(8.0, sheet.getObject(1, 1));
        assertEquals("sst", sheet.getObject(2, 0));
        assertEquals("lbl", sheet.getObject(2, 1));
        assertEquals(3.0, sheet.getObject(3, 0));
        assertEquals("ab", sheet.getObject(3, 1));
        // The styled cell without a value reads as null; the column count of 4 comes from the four
        // cells of row 0.
        assertNull(sheet.getObject(3, 2));
        assertEquals(4, sheet.getRowCount());
        assertEquals(4, sheet.getColumnCount());
    }

    /** A 9000-character string spans the SST and two CONTINUE records; a chart substream precedes the cells. */
    @Test
    public void readsPastAChartSubstreamAndJoinsAStringOfThreeRecords() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        // 9000 characters past Latin-1 are stored as 16-bit characters, 18000 bytes.
        String longText = new String(new char[9000]).replace('\0', '\u4e2d');
        wb.createSheet("Data").createRow(0).createCell(0).setCellValue(longText);
        // The chart BOF and EOF sit inside the last sheet, so the reader must pass over them
        // without ending the sheet.
        Object cell = read(XlsFixture.withChartSubstream(XlsFixture.bytes(wb))).getSheetModel("Data").getObject(0, 0);
        assertEquals(9000, cell.toString().length());
        assertEquals(longText, cell);
    }
}
