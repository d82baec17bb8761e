/*
 * Runs row excluders over one table through a SimpleCleaningModel. CleanDataModel and
 * CleanRowDataModel show the rows that no excluder rejects, and DirtyDataModel shows the rejected
 * rows. The excluders cover missing cells (any or all of the listed columns), duplicates,
 * inequality with a value, and a numeric comparison. The sample rows are Bob/42/Bern, Amy with no
 * age, Eve with no city, and a repeat of Bob/42/Bern.
 */
package com.daltevex.data.cleaning;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;

import java.io.StringReader;

import org.junit.Test;

public class CleanDataModelTest {

    private final DataModel m = DataHelper.loadTxt(new StringReader(
            "Name\tAge\tCity\nString\tInteger\tString\nBob\t42\tBern\nAmy\t\tBasel\nEve\t7\t\nBob\t42\tBern\n"));

    @Test
    public void rowsWithMissingCellsGoOutAndIntoTheDirtyModel() {
        SimpleCleaningModel c = new SimpleCleaningModel();
        NotAvailableRowExcluder excluder = new NotAvailableRowExcluder(m);
        // With addOr, a row is excluded when any listed column is missing.
        excluder.addOr("Age");
        excluder.addOr("City");
        c.addRowExcluder(excluder);
        DataModel clean = new CleanDataModel(m, c);
        // Amy and Eve are excluded, leaving the two Bob rows, so row 1 is the repeated Bob.
        assertEquals(2, clean.getRowCount());
        assertEquals("Bob", clean.getObject(1, 0));
        DataModel dirty = new DirtyDataModel(m, c);
        assertEquals(2, dirty.getRowCount());
        // The excluded rows keep their original order.
        assertEquals("Amy", dirty.getObject(0, 0));
        assertEquals("Eve", dirty.getObject(1, 0));
        assertEquals(2, new CleanRowDataModel(m, c).getRowCount());
    }

    @Test
    public void andColumnsMustAllBeMissing() {
        SimpleCleaningModel c = new SimpleCleaningModel();
        NotAvailableRowExcluder excluder = new NotAvailableRowExcluder(m);
        // With addAnd, a row is excluded only when every listed column is missing, and no row
        // lacks both, so all four stay.
        excluder.addAnd("Age");
        excluder.addAnd("City");
        c.addRowExcluder(excluder);
        assertEquals(4, new CleanDataModel(m, c).getRowCount());
    }

    @Test
    public void duplicatesAreDroppedAfterTheFirstOnEveryPass() {
        SimpleCleaningModel c = new SimpleCleaningModel();
        DuplicateRowExcluder excluder = new DuplicateRowExcluder(m);
        excluder.addAnd("Name");
        c.addRowExcluder(excluder);
        // Only the second Bob row repeats a Name, so 3 remain.
        assertEquals(3, new CleanDataModel(m, c).getRowCount());
        // init() before each pass clears what the previous pass has seen.
        assertEquals(3, new CleanDataModel(m, c).getRowCount());
        assertEquals(1, new CleanDataModel(m, c, true).getRowCount());
        // CleanRowDataModel applies the same duplicate rule and also keeps 3.
        assertEquals(3, new CleanRowDataModel(m, c).getRowCount());
    }

    @Test
    public void missingCellsDifferFromAValueAndDoNotBreakDuplicates() {
        SimpleCleaningModel c = new SimpleCleaningModel();
        NotEqualRowExcluder notEqual = new NotEqualRowExcluder(m);
        notEqual.addAnd("City", "Bern");
        c.addRowExcluder(notEqual);
        // Only the two Bern rows stay, and Eve's missing City counts as not equal to Bern.
        assertEquals(2, new CleanDataModel(m, c).getRowCount());
        assertEquals(2, new CleanRowDataModel(m, c).getRowCount());
        c = new SimpleCleaningModel();
        DuplicateRowExcluder duplicate = new DuplicateRowExcluder(m);
        duplicate.addAnd("City");
        c.addRowExcluder(duplicate);
        // The cities are Bern, Basel, missing and Bern. Only the second Bern is dropped, because
        // the missing cell is not treated as a duplicate.
        assertEquals(3, new CleanDataModel(m, c).getRowCount());
    }

    @Test
    public void rangeExcluderComparesWithTheGivenOperation() {
        SimpleCleaningModel c = new SimpleCleaningModel();
        RangeRowExcluder excluder = new RangeRowExcluder(m);
        // Rows whose Age is greater than 10 are excluded, which removes both 42 rows.
        excluder.addOr("Age", RangeRowExcluder.GREATER, 10);
        c.addRowExcluder(excluder);
        DataModel clean = new CleanDataModel(m, c);
        assertEquals(2, clean.getRowCount());
        // Amy's missing Age is not excluded by the comparison, so she stays along with Eve, whose
        // age is 7.
        assertEquals("Amy", clean.getObject(0, 0));
        assertEquals("Eve", clean.getObject(1, 0));
    }
}
