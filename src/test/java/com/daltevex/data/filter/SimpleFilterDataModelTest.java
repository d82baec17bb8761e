/*
 * SimpleFilterDataModel keeps a row only when every added RemoveRowDataConstraint accepts it, and
 * validate() applies the constraints before the rows are read. Each constraint compares one named
 * column with a value using the chosen operation.
 */
package com.daltevex.data.filter;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;

import java.io.StringReader;

import org.junit.Test;

public class SimpleFilterDataModelTest {

    private final DataModel people = DataHelper.loadTxt(new StringReader(
            "Id\tAge\tName\tCity\nInteger\tInteger\tString\tString\n1\t30\tBob\tBern\n2\t40\tAmy\tBasel\n3\t50\tBob\tChur\n"));

    @Test
    public void differentThanKeepsOnlyTheMatchingRows() {
        SimpleFilterDataModel f = new SimpleFilterDataModel(people);
        // Rows whose Name differs from Bob are removed, which leaves Bob in Bern and Bob in Chur.
        f.addDataConstraint(new RemoveRowDataConstraint(RemoveRowDataConstraint.DIFFERENT_THAN, people, "Name", "Bob"));
        f.validate();
        assertEquals(2, f.getRowCount());
        assertEquals("Bern", f.getObject(0, 3));
        assertEquals("Chur", f.getObject(1, 3));
    }

    @Test
    public void everyConstraintMustAccept() {
        SimpleFilterDataModel f = new SimpleFilterDataModel(people);
        f.addDataConstraint(new RemoveRowDataConstraint(RemoveRowDataConstraint.EQUALS_TO, people, "Name", "Amy"));
        f.addDataConstraint(new RemoveRowDataConstraint(RemoveRowDataConstraint.LOWER_THAN, people, "Age", 40));
        f.validate();
        // The Amy constraint removes Id 2, and the Age constraint removes Id 3 (Age 50) but keeps
        // Id 1 (Age 30).
        assertEquals(1, f.getRowCount());
        assertEquals(1, f.getObject(0, 0));
    }
}
