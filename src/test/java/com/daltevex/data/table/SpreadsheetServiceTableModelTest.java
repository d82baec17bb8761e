/*
 * Runs SpreadsheetServiceTableModel against a WebServiceStub that serves a cells feed built from
 * the tab-separated sheet.txt in a temporary folder. Each test gets a fresh stub before it runs,
 * and the stub is stopped afterwards. Tests that need other sheet contents stop it and start
 * another on a new folder, so open must be called only once the wanted stub is running. The first
 * sheet row becomes the column names and the other rows become table rows, with numeric text read
 * as Double. Edits are posted back, so a second model on the same feed reads them.
 */
package com.daltevex.data.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gdata.client.spreadsheet.SpreadsheetService;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stub.webservice.WebServiceStub;

/**
 * The retired spreadsheet cell feed is played by the local stand-in.
 */
public class SpreadsheetServiceTableModelTest {

    /**
     * Holds sheet.txt; each test gets a new folder, so one test's sheet never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Replaced in tests that need a different sheet; stopStub then stops whichever instance is
     * current.
     */
    private WebServiceStub stub;

    @Before
    public void startStub() throws Exception {
        Files.write(new File(folder.getRoot(), "sheet.txt").toPath(),
                "Name\tUnits\tPrice\nBob\t3\t1.5\nAmy\t4\t2.25\n".getBytes(StandardCharsets.UTF_8));
        // Port 0 is passed here, and the port in use is read back through getPort when the feed
        // URL is built.
        stub = new WebServiceStub(0, folder.getRoot());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    private SpreadsheetServiceTableModel open(String projection) throws Exception {
        // The tests use the private/full projection for editing and public/values for cells
        // without an edit link.
        URL feed = new URL("http://localhost:" + stub.getPort() + "/feeds/cells/sales/od6/" + projection);
        return new SpreadsheetServiceTableModel(new SpreadsheetService("test"), feed);
    }

    @Test
    public void showsTheSheetBelowItsHeaderRowAndPostsEdits() throws Exception {
        SpreadsheetServiceTableModel table = open("private/full");
        assertEquals(3, table.getColumnCount());
        // Three sheet lines give two rows because the first line supplies the names.
        assertEquals(2, table.getRowCount());
        assertEquals("Price", table.getColumnName(2));
        assertEquals("Bob", table.getValueAt(0, 0));
        // The Price text 2.25 comes back as a Double, not a String.
        assertEquals(2.25, table.getValueAt(1, 2));

        // The value goes in as the text "5" and reads back converted to 5.0.
        table.setValueAt("5", 0, 1);
        assertEquals(5.0, table.getValueAt(0, 1));
        // A newly opened model fetches the feed again, so this shows the edit reached the stub and
        // not only this model.
        assertEquals(5.0, open("private/full").getValueAt(0, 1));
    }

    @Test
    public void cellsWithoutAnEditLinkAreReadOnly() throws Exception {
        assertFalse(open("public/values").isCellEditable(1, 2));
    }

    @Test
    public void anEmptySheetHasNoCells() throws Exception {
        stub.stop();
        // The empty folder has no sheet.txt, so the feed has no cells and both counts are 0.
        stub = new WebServiceStub(0, folder.newFolder("empty"));
        SpreadsheetServiceTableModel table = open("private/full");
        assertEquals(0, table.getColumnCount());
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void editsLandInTheShownCellWhenTheSheetStartsFurtherIn() throws Exception {
        stub.stop();
        File sheet = folder.newFolder("inset");
        Files.write(new File(sheet, "sheet.txt").toPath(),
                "\n\tName\tUnits\n\tBob\t3\n".getBytes(StandardCharsets.UTF_8));
        stub = new WebServiceStub(0, sheet);
        SpreadsheetServiceTableModel table = open("private/full");
        table.setValueAt("5", 0, 1);
        assertEquals("Name", table.getColumnName(0));
        assertEquals(5.0, open("private/full").getValueAt(0, 1));
    }
}
