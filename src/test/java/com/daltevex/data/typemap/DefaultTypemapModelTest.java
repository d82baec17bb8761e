/*
 * Tests DefaultTypemapModel, which maps type names both to builders that create values from text
 * and to the classes those values have. A name may carry a format pattern in brackets. findBuilder
 * returns null for an unknown name, while getClass throws ClassNotFoundException.
 */
package com.daltevex.data.typemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.daltevex.data.array.ArrayModel;
import com.daltevex.data.array.SimpleArrayModel;

import org.junit.Test;

public class DefaultTypemapModelTest {

    @Test
    public void typeNamesWithPatternsBuildValues() throws Exception {
        Locale locale = Locale.getDefault();
        // The US locale makes the comma in 1,234.5 a grouping separator. The finally block
        // restores the previous default so other tests are unaffected.
        Locale.setDefault(Locale.US);
        try {
            DefaultTypemapModel typemap = new DefaultTypemapModel();
            // The pattern in brackets is used to parse the text.
            Date date = (Date) typemap.getBuilder("Date[yyyy-MM-dd]").create("2010-03-05");
            assertEquals("2010-03-05", new SimpleDateFormat("yyyy-MM-dd").format(date));
            assertEquals(1234.5, typemap.getBuilder("Double[#,##0.0]").create("1,234.5"));
            // A full class name is resolved as well.
            assertEquals(Integer.class, typemap.getClass("java.lang.Integer"));
            assertNull(typemap.findBuilder("NoSuchType"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void vectorColumnsReportTheClassTheyBuild() throws Exception {
        TypemapModel typemap = new DefaultTypemapModel();
        // Vector resolves to SimpleArrayModel, and getType maps that class back to Vector.
        assertEquals(SimpleArrayModel.class, typemap.getClass("Vector"));
        // The text a, b gives two elements; the space after the comma does not make a third.
        Object value = typemap.getBuilder("Vector").create("a, b");
        assertTrue(typemap.getClass("Vector").isInstance(value));
        assertEquals(2, ((ArrayModel) value).getObjectCount());
        assertEquals("Vector", typemap.getType(SimpleArrayModel.class));
    }

    @Test(expected = ClassNotFoundException.class)
    public void unknownTypeIsNotFound() throws Exception {
        new DefaultTypemapModel().getClass("NoSuchType");
    }
}
