/*
 * Builds a LocalizedResourceManager and returns it as a ResourceManager after an extra preferences
 * pass.
 */
package com.daltevex.util.resource;

import java.util.Locale;

public class ResourceFactory {

    public static final ResourceManager create(
            Class clazz,
            Class defaultBundle,
            Locale defaultLocale,
            String[] persistentKeys)
    {
        final LocalizedResourceManager resourceManager = new LocalizedResourceManager(
                clazz,
                defaultBundle,
                defaultLocale,
                persistentKeys
        );
        // Reads the stored preferences once more over the data the constructor loaded.
        resourceManager.loadPreferences();
        return resourceManager;
    }

}
