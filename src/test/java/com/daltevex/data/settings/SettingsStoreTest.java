/*
 * Tests SettingsStore loaded from a Key/Class/Value table or from a URL: typed values, keys
 * qualified by a class name, conversion back to a table, reloading defaults, and a bundle read
 * next to a class.
 */
package com.daltevex.data.settings;

import static org.junit.Assert.assertEquals;

import com.daltevex.bundle.Bundle;
import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;

import java.awt.Color;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingsStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The key "java.lang.String.w" is the class name plus "w"; getValue(String.class, "w") finds
     * it under that prefix.
     */
    private static final String TABLE = "Key\tClass\tValue\nString\tString\tString\nbg\tColor\t255,0,0\n"
            + "java.lang.String.w\tInteger\t12\n";

    @Test
    public void typedValuesComeFromTheTable() {
        SettingsStore s = new SettingsStore(DataModels.load(new StringReader(TABLE)));
        // getRaw returns the parsed object, here a Color, not the text "255,0,0".
        assertEquals(Color.red, s.getRaw("bg"));
        assertEquals(12, s.getValue(String.class, "w"));
    }

    @Test
    public void tableRoundTrip() {
        SettingsStore s = new SettingsStore(DataModels.load(new StringReader(TABLE)));
        DataModel t = SettingsTables.toTable(s);
        // The table holds one row per setting, so two.
        assertEquals(2, t.getRowCount());
        assertEquals(Color.red, new SettingsStore(t).getColor("bg"));
    }

    @Test
    public void defaultsReloadFromTheUrl() throws Exception {
        File f = tmp.newFile("set.txt");
        Files.write(f.toPath(), TABLE.getBytes(StandardCharsets.UTF_8));
        // Built from a URL, the store can reload: the blue set here is replaced by the red from
        // the file when loadDefaults runs.
        SettingsStore s = new SettingsStore(f.toURI().toURL());
        s.setValue("bg", Color.blue);
        s.loadDefaults();
        assertEquals(Color.red, s.getColor("bg"));
    }

    @Test
    public void bundleReadsPropertiesNextToTheClass() {
        Bundle b = BundleLoader.load(SettingsStoreTest.class);
        // The width comes back as an Integer 40, not as text.
        assertEquals("Hello", b.getBundle().getRaw("title"));
        assertEquals(40, b.getBundle().getRaw("width"));
    }
}
