/*
 * Parses XlsFixture workbooks through OleFile and PropertySetParser and compares Sheet cells with
 * what POI wrote. The cases are shared strings, a workbook whose SST records were renamed, rich
 * and split strings, and a chart substream.
 */
package com.daltevex.util.ole.property;

import com.daltevex.util.ole.OleFile;
import com.daltevex.util.ole.XlsFixture;
import com.daltevex.util.ole.sheet.Sheet;
import com.daltevex.util.ole.workbook.Workbook;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PropertySetParserTest {

    /**
     * Fails the calling test unless the workbook holds exactly one sheet, then returns the sheet
     * named Data.
     */
    static Sheet data(byte[] xls) {
        OleFile ole = new OleFile(new ByteArrayInputStream(xls));
        Workbook workbook = new PropertySetParser(ole.getStream(ole.getDirectory().getEntry("Workbook"))).getWorkbook();
        assertEquals(1, workbook.getSheetCount());
        return workbook.getSheet("Data");
    }

    @Test
    public void readsNumberAndSharedStringCells() throws Exception {
        Sheet sheet = data(XlsFixture.book());
        assertEquals("Name", sheet.getCell(0, 0));
        // Row i of the book fixture holds item i, with a Qty of i × 1.5 on odd i: row 1 gives 1.5
        // and "odd", while row 2 has no Qty cell and reads as null.
        assertEquals(1.5, sheet.getCell(1, 1));
        assertEquals("odd", sheet.getCell(1, 2));
        assertNull(sheet.getCell(2, 1));
        // 201 rows: the header plus 200 items.
        assertEquals(201, sheet.getRowCount());
        assertEquals(3, sheet.getColumnCount());
    }

    @Test
    public void readsAWorkbookWithoutSharedStrings() throws Exception {
        OleFile ole = new OleFile(new ByteArrayInputStream(XlsFixture.numbersWithoutSst()));
        Workbook workbook = new PropertySetParser(ole.getStream(ole.getDirectory().getEntry("Workbook"))).getWorkbook();
        // Row 299 holds 299 × 0.5; the numbers still read after the SST and EXTSST records were
        // renamed to an unknown type.
        assertEquals(149.5, workbook.getSheet("Nums").getCell(299, 0));
    }

    @Test
    public void readsRichAndSplitStrings() throws Exception {
        Sheet sheet = data(XlsFixture.longStrings());
        // Index 0 is the rich-text entry; rows 1 to 400 must equal text(i) exactly across the
        // CONTINUE boundaries.
        assertEquals("rich text", sheet.getCell(0, 0));
        for (int i = 1; i <= 400; i++) {
            assertEquals(XlsFixture.text(i), sheet.getCell(i, 0));
        }
    }

    /** A 9000-character string spans the SST and two CONTINUE records; a chart substream precedes the cells. */
    @Test
    public void readsPastAChartSubstreamAndJoinsAStringOfThreeRecords() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        String longText = new String(new char[9000]).replace('\0', '\u4e2d');
        wb.createSheet("Data").createRow(0).createCell(0).setCellValue(longText);
        Object cell = data(XlsFixture.withChartSubstream(XlsFixture.bytes(wb))).getCell(0, 0);
        assertEquals(9000, cell.toString().length());
        assertEquals(longText, cell);
    }
}
