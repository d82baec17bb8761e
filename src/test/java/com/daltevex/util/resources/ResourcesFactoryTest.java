/*
 * Checks that resource models load localised defaults and that values in the package's user
 * preferences node override them, across locales and after a save.
 */
package com.daltevex.util.resources;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.Locale;
import java.util.prefs.Preferences;

import org.junit.After;
import org.junit.Test;

public class ResourcesFactoryTest {

    private static final String[] KEYS = {"mainFrame.x", "fg"};

    /**
     * The same node the tests write to directly; it is removed and flushed after each test so
     * stored values don't reach the next run.
     */
    private final Preferences prefs = Preferences.userNodeForPackage(ResourcesFactoryTest.class);

    @After
    public void clear() throws Exception {
        prefs.removeNode();
        prefs.flush();
    }

    @Test
    public void storedPreferencesOverlayTheLocalisedDefaults() throws Exception {
        prefs.putInt("mainFrame.x", 77);
        ResourcesModel model = ResourcesFactory.getResourceModel(ResourcesFactoryTest.class, Locale.GERMAN, KEYS);
        assertEquals("Hallo", model.getPropertiesModel().getValue("title"));
        // 77 was stored before the model existed, so it replaces the default.
        assertEquals(77, model.getPropertiesModel().getValue("mainFrame.x"));
        assertEquals(Color.blue, model.getPropertiesModel().getColor("fg"));
        // Loading leaves the stored value in place.
        assertEquals(77, prefs.getInt("mainFrame.x", -1));

        model.getPropertiesModel().setValue("fg", Color.red);
        model.savePreferences();
        // A new model in English must get English text yet keep both stored values: the red saved
        // just before and the earlier 77.
        ResourcesModel again = ResourcesFactory.getResourceModel(ResourcesFactoryTest.class, Locale.ENGLISH, KEYS);
        assertEquals("Hello", again.getPropertiesModel().getValue("title"));
        assertEquals(Color.red, again.getPropertiesModel().getColor("fg"));
        assertEquals(77, again.getPropertiesModel().getValue("mainFrame.x"));
    }
}
