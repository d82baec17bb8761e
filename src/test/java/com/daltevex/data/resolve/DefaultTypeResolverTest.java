/*
 * Tests how DefaultTypeResolver maps type names from class lines to classes: short names, an
 * alias, a full class name, and an unknown name.
 */
package com.daltevex.data.resolve;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.array.SimpleArrayModel;

import org.junit.Test;

public class DefaultTypeResolverTest {

    @Test
    public void resolvesShortAndFullNames() throws Exception {
        DefaultTypeResolver r = new DefaultTypeResolver();
        assertEquals(Double.class, r.loadClass("Double"));
        // "Vector" resolves to the library's own SimpleArrayModel, not java.util.Vector.
        assertEquals(SimpleArrayModel.class, r.loadClass("Vector"));
        assertEquals(Character.class, r.loadClass("Character"));
        // A fully qualified name is loaded as it is.
        assertEquals(java.util.Date.class, r.loadClass("java.util.Date"));
    }

    @Test(expected = ClassNotFoundException.class)
    public void unknownNameFails() throws Exception {
        // A name it cannot resolve throws ClassNotFoundException instead of returning null.
        new DefaultTypeResolver().loadClass("NoSuchType");
    }
}
