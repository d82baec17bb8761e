/*
 * Builds a PreferencesBundle for a class by registering its class chain, from the topmost
 * superclass below Object down to the class itself, and then applies stored preferences.
 */
package com.daltevex.data.settings;

import com.daltevex.bundle.Bundle;

import java.util.Locale;
import java.util.Vector;

/**
 * A convenience class that loads a Bundle for a class and all of its
 * superclasses.
 */
public class BundleLoader {

    public static final Bundle load(Class aClass) {
        // Uses the JVM default locale at the time of the call.
        return loadLocalized(aClass, Locale.getDefault());
    }

    public static final Bundle loadLocalized(Class aClass, Locale aLocale) {
        final PreferencesBundle bundle = new PreferencesBundle(aClass, aLocale);
        Vector<Class> classes = new Vector<Class>();
        // For C extends B extends A, this loop collects C, B, A, and the reverse loop below then
        // adds A, B, C.
        for (Class t = aClass; t != Object.class; t = t.getSuperclass()) {
            classes.addElement(t);
        }
        for (int i = classes.size() - 1; i >= 0; i--) {
            bundle.addClass(classes.elementAt(i));
        }
        bundle.loadPreferences();
        return bundle;
    }
}
