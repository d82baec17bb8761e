/*
 * For each key in m's id column, MappedColumn finds the first row of f with an equal id and
 * returns that row's name.
 */
package com.daltevex.data.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;

import java.io.StringReader;

import org.junit.Test;

public class MappedColumnTest {

    @Test
    public void looksUpTheFirstMatchingKey() {
        DataModel m = DataModels.load(new StringReader("id\nString\nb\nz\na\n"));
        DataModel f = DataModels.load(new StringReader("id\tn\tname\nString\tInteger\tString\na\t1\tAnn\nb\t2\tBob\nb\t3\tBen\n"));
        MappedColumn c = new MappedColumn(new TableColumn(m, 0), new TableColumn(f, 0), new TableColumn(f, 2));
        // "b" matches both Bob and Ben, and the first match wins.
        assertEquals("Bob", c.get(0));
        // "z" has no match, so the value is null and not defined.
        assertNull(c.get(1));
        assertFalse(c.isDefined(1));
        assertEquals("Ann", c.get(2));
        // The default value is the name of the value column.
        assertEquals("name", c.getDefaultValue());
    }
}
