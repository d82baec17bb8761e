/*
 * Builds resource managers from a list bundle with German as locale. Checks raw bundle values, the
 * key helper, and lookup of resource files. Also checks that a saved preference for the listed key
 * wins over the bundle when a manager is created again.
 */
package com.daltevex.util.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;

public class ResourceFactoryTest {
    private final Locale saved = Locale.getDefault();

    /**
     * Bundle with a frame x position and a title, plus a default frame size of 800 by 600.
     */
    public static class AppBundle extends FrameSettingsBundle {
        protected Object[][] getContents() {
            return new Object[][]{{"mainFrame.x", 10}, {"title", "App"}};
        }

        public Integer getDefaultWidth() {
            return 800;
        }

        public Integer getDefaultHeight() {
            return 600;
        }
    }

    /**
     * Keeps any change to the JVM default locale made during a test from reaching later tests.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void bundleValuesAndLocaleSuffixedResources() {
        ResourceManager rm = ResourceFactory.create(ResourceFactoryTest.class, AppBundle.class, Locale.GERMAN, new String[]{"mainFrame.x"});
        assertEquals("App", rm.getData().getRaw("title"));
        assertEquals("mainFrame.x", new AppBundle().xKey());
        // The expected path carries no locale suffix, so for German the lookup settles on the
        // plain help.html.
        assertTrue(rm.findResource("help", ".html").getPath().endsWith("/help.html"));
    }

    @Test
    public void storedPreferencesOverlayTheBundle() {
        ResourceManager rm = ResourceFactory.create(ResourceFactoryTest.class, AppBundle.class, Locale.GERMAN, new String[]{"mainFrame.x"});
        rm.getData().setValue("mainFrame.x", 99);
        rm.savePreferences();
        try {
            ResourceManager again = ResourceFactory.create(ResourceFactoryTest.class, AppBundle.class, Locale.GERMAN, new String[]{"mainFrame.x"});
            // The second manager reads the stored 99 instead of the bundle's 10 for the listed
            // key.
            assertEquals(99, again.getData().getRaw("mainFrame.x"));
        } finally {
            // Clearing in finally keeps the stored value out of later runs, which would otherwise
            // start with 99.
            rm.clearPreferences();
        }
    }
}
