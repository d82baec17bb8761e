/*
 * Tests two DatabaseModel kinds. SplitDatabaseModel splits one table into one model per distinct
 * value of a column. DaltevexWorkbookDatabaseModel reads each sheet of an Excel workbook as a
 * model whose first row holds names and whose second row holds types. Models can be fetched by
 * name or by index.
 */
package com.daltevex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltevex.GenericOScope.date.DotDateModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DatabaseModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitGivesOneModelPerValue() {
        DataModel m = DataHelper.loadTxt(new StringReader("Id\tName\tKind\nInteger\tString\tString\n1\tBob\tA\n2\tAmy\tB\n3\tEve\tA\n"));
        // Splitting on Kind gives A, holding Bob and Eve, and B, holding Amy.
        DatabaseModel split = new SplitDatabaseModel(m, m.getColumnModel(2));
        assertEquals(2, split.getDataModelCount());
        DataModel a = split.getDataModel("A");
        assertEquals(2, a.getRowCount());
        // Rows keep their order, so Eve is A's second row.
        assertEquals("Eve", a.getObject(1, 1));
        // A name with a .txt suffix finds the same model as the name without it.
        assertEquals(1, split.getDataModel("B.txt").getRowCount());
        // No row has Kind C, so there is no model for it.
        assertNull(split.getDataModel("C"));
    }

    @Test
    public void workbookSheetsBecomeDataModels() throws Exception {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("Sheet1");
        // Row 0 holds names and row 1 types; the null Price cells are filled in below with
        // numbers.
        String[][] text = {{"Name", "Price", "Since"}, {"String", "Double", "Date"}, {"Bolt", null, "05.03.2021"}, {"Nut", null, ""}};
        for (int r = 0; r < text.length; r++) {
            HSSFRow row = sheet.createRow(r);
            for (int c = 0; c < 3; c++) {
                if (text[r][c] != null) {
                    row.createCell(c).setCellValue(text[r][c]);
                }
            }
        }
        // These are set as numeric cells, so the Double column reads them as numbers.
        sheet.getRow(2).createCell(1).setCellValue(0.25);
        sheet.getRow(3).createCell(1).setCellValue(1.5);
        // Enough cells that the Workbook stream leaves the small-block area, which the reader skips.
        HSSFSheet other = workbook.createSheet("Other");
        other.createRow(0).createCell(0).setCellValue("N");
        other.createRow(1).createCell(0).setCellValue("Double");
        // Rows 2 to 249 give 248 data rows, each holding its own row number.
        for (int r = 2; r < 250; r++) {
            other.createRow(r).createCell(0).setCellValue(r);
        }
        File file = new File(tmp.getRoot(), "b.xls");
        FileOutputStream out = new FileOutputStream(file);
        workbook.write(out);
        out.close();

        DatabaseModel db = new DaltevexWorkbookDatabaseModel(file.getPath());
        assertEquals(2, db.getDataModelCount());
        assertEquals("Other", db.getDataModelName(1));
        DataModel m = db.getDataModel("Sheet1");
        // The name and type rows are not counted, which leaves two rows.
        assertEquals(2, m.getRowCount());
        assertEquals(0.25, m.getObject(0, 1));
        assertEquals(1.5, m.getObject(1, 1));
        // Date text in a Date column becomes a DotDateModel that prints as the same text.
        assertEquals(DotDateModel.class, m.getObject(0, 2).getClass());
        assertEquals("05.03.2021", m.getObject(0, 2).toString());
        // Data row 247 is sheet row 249 because two header rows come first, and its numeric cell
        // reads back as 249.0.
        assertEquals(249.0, db.getDataModel(1).getObject(247, 0));
        // A file that does not exist gives no models rather than an error.
        assertEquals(0, new DaltevexWorkbookDatabaseModel(new File(tmp.getRoot(), "none.xls")).getDataModelCount());
    }
}
