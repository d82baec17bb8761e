/*
 * Writes the offer, principal and strategy of the compiled sample history into an "InvestView
 * Link" sheet, then reads it back into new models. This checks the values in both directions, how
 * an unknown strategy name is handled, and that stale rows are cleared. Each test compiles its own
 * history into a fresh temporary folder before it runs.
 */
package com.daltevex.application.invest.view.offer;

import com.daltevex.application.invest.InvestFixture;
import com.daltevex.application.invest.data.v1.InvestModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleOfferModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private InvestModel investModel;

    @Before
    public void compile() throws Exception {
        investModel = InvestFixture.read(InvestFixture.compileHistory(tmp.getRoot()));
    }

    /**
     * Sets first name Ann, strategy 1 and principal 70000 on new models and writes them to a link
     * sheet in the given workbook. The tests then read back these three values.
     */
    private HSSFSheet written(HSSFWorkbook wb) {
        InvestFixture.Models models = new InvestFixture.Models(investModel);
        models.offerModel.setCustomerFirstname("Ann");
        models.controlModel.setSelectedStrategy(1);
        models.controlModel.getPrincipal().setValue(this, 70000);
        HSSFSheet sheet = wb.createSheet("InvestView Link");
        models.offerModel.writeSheet(wb, sheet);
        return sheet;
    }

    /** The link sheet carries the offer into another window; the data sheets are written beside it. */
    @Test
    public void writeThenLoad() {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = written(wb);
        // Cell B11 holds the strategy by name. Strategy 1 is written as Balanced.
        assertEquals("Balanced", sheet.getRow(10).getCell(1).getStringCellValue());
        assertNotNull(wb.getSheet("InvestView (Quarterly History)"));

        // Loading into new models shows that the values come from the sheet and not from shared
        // state.
        InvestFixture.Models models = new InvestFixture.Models(investModel);
        models.offerModel.loadSheet(sheet);
        assertEquals("Ann", models.offerModel.getCustomerFirstname());
        assertEquals(1, models.controlModel.getSelectedStrategy());
        assertEquals(70000, models.controlModel.getPrincipal().getValue(), 0.001);
    }

    /** An unknown strategy name keeps the current strategy, and the rest of the sheet still loads. */
    @Test
    public void unknownStrategyKeepsSelection() {
        HSSFSheet sheet = written(new HSSFWorkbook());
        // A name that matches no strategy must leave the new model's strategy at its default, 0,
        // while the principal and name still load.
        sheet.getRow(10).getCell(1).setCellValue("Nope");
        InvestFixture.Models models = new InvestFixture.Models(investModel);
        models.offerModel.loadSheet(sheet);
        assertEquals(0, models.controlModel.getSelectedStrategy());
        assertEquals(70000, models.controlModel.getPrincipal().getValue(), 0.001);
        assertEquals("Ann", models.offerModel.getCustomerFirstname());
    }

    /** Writing clears the old values beside column B, also past rows that are missing. */
    @Test
    public void writeClearsRowsAfterGap() {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet("InvestView Link");
        // An old value in column D of row 61 must be removed even though no rows lie between the
        // header rows and it.
        sheet.createRow(60).createCell(3).setCellValue("old");
        new InvestFixture.Models(investModel).offerModel.writeSheet(wb, sheet);
        // The whole row is expected to be gone, not just emptied.
        assertNull(sheet.getRow(60));
    }
}
