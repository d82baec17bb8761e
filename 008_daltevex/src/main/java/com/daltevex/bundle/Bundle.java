package com.daltevex.bundle;

import com.daltevex.data.settings.Settings;

import java.net.URL;
import java.util.Locale;

/**
 * Properties of a class and its superclasses in one locale, with the keys that persist as user
 * preferences, and lookup of the resources next to the class.
 */
public interface Bundle {
    URL getResource(String name);

    URL getResource(Class aClass, String name);

    Settings getBundle();

    void setLocale(Locale locale);

    Locale getLocale();

    void rebuild();

    void addClass(Class aClass);

    void loadPreferences();

    void savePreferences();

    void clearPreferences();

    void addListener(BundleListener listener);

    void removeListener(BundleListener listener);
}
