/*
 * Tests GenericRowFactory, which turns objects of registered classes into rows by calling getter
 * methods, with column classes and names fixed when the factory is built.
 */
package com.daltevex.data.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;

import org.junit.Test;

public class GenericRowFactoryTest {

    /**
     * One getter returns a value and one returns null, so both an available and an unavailable
     * column are covered.
     */
    public static class Bean {
        public Double getPrice() {
            return 9.5;
        }

        public String getNote() {
            return null;
        }
    }

    @Test
    public void rowsFromBeansByTheirGetters() throws Exception {
        GenericRowFactory factory = new GenericRowFactory(new Class[]{Double.class, String.class}, new String[]{"Price", "Note"});
        // The getters are matched to the declared classes and names by position: getPrice to
        // Price, getNote to Note.
        factory.addMethods(Bean.class, new Method[]{Bean.class.getMethod("getPrice"), Bean.class.getMethod("getNote")});
        RowModel row = factory.createRowModel(new Bean());
        assertEquals("Price", row.getName(0));

        RowIterator it = row.createRowIterator();
        // nextColumn must be called before each read; the iterator starts before the first column.
        it.nextColumn();
        assertEquals(9.5, it.getObject());
        assertEquals(Double.class, it.getMembership());
        it.nextColumn();
        // The null from getNote shows up as an unavailable column, and it is the last one.
        assertFalse(it.isAvailable());
        assertFalse(it.hasNextColumn());
        // An object whose class was not registered gives null rather than a row.
        assertNull(factory.createRowModel("not a bean"));
    }
}
