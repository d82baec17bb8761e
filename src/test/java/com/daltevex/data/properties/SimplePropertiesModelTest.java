/*
 * Tests SimplePropertiesModel built from a Key/Class/Value table: typed lookups, a round trip
 * through PropertiesHelper, and change events. The load helper gives each test its own fresh
 * model, so listener and value changes do not leak between tests.
 */
package com.daltevex.data.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import com.daltevex.data.DataHelper;

import org.junit.Test;

public class SimplePropertiesModelTest {

    private static SimplePropertiesModel load() {
        // The first line names the columns, the second gives their classes, and each later row is
        // one key, the class of its value, and the value as text.
        return new SimplePropertiesModel(DataHelper.loadTxt(new StringReader(
                "Key\tClass\tValue\nString\tString\tString\nMain.font\tColor\t255,0,0\nwidth\tInteger\t40\n")));
    }

    @Test
    public void keyClassValueRowsGiveTypedProperties() {
        SimplePropertiesModel p = load();
        // "255,0,0" in a Color row is read as pure red.
        assertEquals(Color.red, p.getColor("Main.font"));
        assertEquals(40, p.getValue("width"));
    }

    @Test
    public void helperWritesColoursThatItReadsBack() {
        // Converting the model back to a table and loading it again has to give the same colour
        // and integer.
        SimplePropertiesModel back = new SimplePropertiesModel(PropertiesHelper.convertToDataModel(load()));
        assertEquals(Color.red, back.getColor("Main.font"));
        assertEquals(40, back.getValue("width"));
    }

    @Test
    public void onlyChangedValuesNotifyOnce() {
        SimplePropertiesModel p = load();
        final List<PropertiesEvent> events = new ArrayList<PropertiesEvent>();
        p.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                events.add(e);
            }
        });
        // Setting the value it already has fires no event.
        p.setValue("width", 40);
        assertEquals(0, events.size());
        p.setValue("width", 41);
        assertEquals(1, events.size());
        assertSame(p, events.get(0).getPropertiesModel());
        // Clearing to null counts as a change and fires a second event; after that, the default
        // passed to getValue is returned.
        p.setValue("width", null);
        assertEquals(2, events.size());
        assertEquals(null, p.getValue("width", null));
    }
}
