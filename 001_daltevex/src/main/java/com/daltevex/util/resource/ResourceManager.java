package com.daltevex.util.resource;

import com.daltevex.data.settings.Settings;
import java.net.URL;
import java.util.Locale;

/**
 * This interface represents a generic manager for resources.
 * <p/>
 * It gives access to localized data and resources, and
 * loads and stores properties through the preference API.
 */
public interface ResourceManager {

    URL getResource(Class clazz, String id);

    /**
     * Tries baseName + locale suffix + postfix for each suffix of the current locale and returns
     * the first match, or null.
     */
    URL findResource(final String baseName, final String postfix);

    URL getResource(String id);

    Settings getData();

    void setLocale(Locale locale);

    Locale getLocale();

    void reload();

    void addChangeListener(ResourceListener listener);

    void savePreferences();

    void clearPreferences();

}
