/*
 * Holds one Settings store fed from properties.txt and a language-specific properties file next to
 * each registered class, and reloads it whenever the locale changes. The store object is created
 * once and refilled in place, so callers that keep getBundle's reference see new values.
 * Registered classes are kept in order so rebuild can reload them, and listeners are told after
 * each reload or added class. Keys marked persistent can be read from, written to and cleared in
 * the user Preferences node of bundleClass's package.
 */
package com.daltevex.data.settings;

import com.daltevex.bundle.Bundle;
import com.daltevex.bundle.BundleEvent;
import com.daltevex.bundle.BundleListener;
import com.daltevex.util.preferences.PreferencesHelper;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A preference bundle is a collection of properties. It keeps track of
 * changes for runtime and persistent data. It also provides convenience
 * functions for loading resources.
 */
public class PreferencesBundle implements Bundle {

    /**
     * Anchors getResource(String) and chooses the Preferences node.
     */
    private final Class bundleClass;
    /**
     * The live store. It is created on the first rebuild and afterwards refilled rather than
     * replaced.
     */
    private Settings bundle;
    private Locale locale;

    /**
     * Classes whose property files are loaded, in registration order. Rebuild replays them in this
     * same order.
     */
    private final List classes;
    private List listeners;
    /**
     * Keys saved to preferences. While this is null, loadPreferences, savePreferences and
     * clearPreferences all return at once.
     */
    private Set persistentKeys;

    public PreferencesBundle(Class aClass, Locale aLocale) {
        bundleClass = aClass;
        // classes and listeners must exist before setLocale runs, since its rebuild loops over
        // classes and notifies listeners.
        classes = new Vector();
        listeners = new Vector();
        persistentKeys = null;
        // A null locale equals the initial null field, so no rebuild runs and bundle stays null
        // here.
        setLocale(aLocale);
    }

    public URL getResource(String aName) {
        return bundleClass.getResource(aName);
    }

    public URL getResource(Class aClass, String aName) {
        return aClass.getResource(aName);
    }

    public Settings getBundle() {
        return this.bundle;
    }

    public void setLocale(Locale aLocale) {
        // Locales are compared by reference, so an equal but distinct Locale object still triggers
        // a full rebuild.
        if (this.locale != aLocale) {
            this.locale = aLocale;
            rebuild();
        }
    }

    public void rebuild() {
        if (bundle == null) {
            bundle = new SettingsStore();
        }
        // Properties are gathered in a separate store first, so the live store is touched only by
        // the single replaceAll call.
        final SettingsStore newbundle = new SettingsStore();
        for (int i = 0; i < classes.size(); i++) {
            loadProperties(newbundle, (Class)classes.get(i));
        }

        // copy all the messages from the new bundle into the currently used
        // one, such that other references to this bundle are kept updated
        bundle.replaceAll(newbundle);
        // Listeners hear of the change only after the live store holds the new values.
        fireChanged(new BundleEvent(this, this));
    }

    public void loadPreferences() {
        if (persistentKeys == null) {
            return;
        }
        // userNodeForPackage gives all classes in bundleClass's package the same node.
        Preferences preferences = Preferences.userNodeForPackage(bundleClass);
        try {
            String[] keys = preferences.keys();
            for (int i = 0; i < keys.length; i++) {
                String key = keys[i];
                // Only keys that are both stored in preferences and marked persistent are read.
                // Other stored keys are ignored.
                if (persistentKeys.contains(key)) {
                    // The current value's type picks the typed getter and also serves as its
                    // default, e.g. a Boolean setting is read with getBoolean. A key whose value
                    // is null or of another type goes through PreferencesHelper.getObject.
                    Object obj = bundle.getRaw(key);
                    try {
                        if (obj instanceof String) {
                            bundle.setValue(key, preferences.get(key, (String)obj));
                        } else if (obj instanceof Boolean) {
                            bundle.setValue(key, new Boolean(preferences.getBoolean(key, ((Boolean)obj).booleanValue())));
                        } else if (obj instanceof Double) {
                            bundle.setValue(key, new Double(preferences.getDouble(key, ((Double)obj).doubleValue())));
                        } else if (obj instanceof Float) {
                            bundle.setValue(key, new Float(preferences.getFloat(key, ((Float)obj).floatValue())));
                        } else if (obj instanceof Integer) {
                            bundle.setValue(key, new Integer(preferences.getInt(key, ((Integer)obj).intValue())));
                        } else if (obj instanceof Long) {
                            bundle.setValue(key, new Long(preferences.getLong(key, ((Long)obj).longValue())));
                        } else {
                            try {
                                obj = PreferencesHelper.getObject(preferences, key);
                                bundle.setValue(key, obj);
                            } catch (IOException ex) {
                                // A failed read is printed, that key keeps its earlier value, and
                                // the loop carries on.
                                ex.printStackTrace();
                            } catch (ClassNotFoundException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (BackingStoreException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (BackingStoreException ex) {
            // If the key list itself cannot be read, nothing is loaded.
            ex.printStackTrace();
        }
    }

    public void savePreferences() {
        if (persistentKeys == null) {
            return;
        }
        Preferences preferences = Preferences.userNodeForPackage(bundleClass);
        for (Iterator iterator = persistentKeys.iterator(); iterator.hasNext();) {
            String key = (String)iterator.next();
            // Writing mirrors loadPreferences: strings and boxed primitives use typed put methods.
            // Anything else, null included, is handed to PreferencesHelper.putObject.
            Object obj = bundle.getRaw(key);
            if (obj instanceof String) {
                preferences.put(key, (String)obj);
            } else if (obj instanceof Boolean) {
                preferences.putBoolean(key, ((Boolean)obj).booleanValue());
            } else if (obj instanceof Double) {
                preferences.putDouble(key, ((Double)obj).doubleValue());
            } else if (obj instanceof Float) {
                preferences.putFloat(key, ((Float)obj).floatValue());
            } else if (obj instanceof Integer) {
                preferences.putInt(key, ((Integer)obj).intValue());
            } else if (obj instanceof Long) {
                preferences.putLong(key, ((Long)obj).longValue());
            } else {
                try {
                    PreferencesHelper.putObject(preferences, key, obj);
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (BackingStoreException e1) {
                    e1.printStackTrace();
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
        }
        try {
            // sync pushes the written values to the backing store before the method returns.
            preferences.sync();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    public void clearPreferences() {
        if (persistentKeys == null) {
            return;
        }
        Preferences preferences = Preferences.userNodeForPackage(bundleClass);
        try {
            // clear removes every key in the package node, not only the persistent ones, so values
            // that other classes in the same package stored there are removed too.
            preferences.clear();
            preferences.sync();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }

    private void loadProperties(Settings aBundle, Class aClass) {
        // The resource name is relative, so it resolves in aClass's own package directory.
        URL fURL = getResource(aClass, "properties.txt");
        if (fURL != null) {
            if (aBundle != null) {
                aBundle.putAll(new SettingsStore(fURL));
            } else {
                aBundle = new SettingsStore(fURL);
            }
        }
        // For a German locale this looks for properties_de.txt, which is loaded after the base
        // file. Only the language part of the locale is used, not the country.
        fURL = getResource(aClass, "properties_" + locale.getLanguage() + ".txt");
        if (fURL != null) {
            if (aBundle != null)
                aBundle.putAll(new SettingsStore(fURL));
            else
                new SettingsStore(fURL);
        }
    }

    public Locale getLocale() {
        return locale;
    }

    public void addClass(Class anExtraClass) {
        // Recorded so that later rebuilds reload this class too.
        classes.add(anExtraClass);
        // Loads straight into the live store, without a full rebuild.
        loadProperties(bundle, anExtraClass);
        fireChanged(new BundleEvent(this, this));
    }

    public void addListener(BundleListener l) {
        listeners.add(l);
    }

    public void removeListener(BundleListener l) {
        listeners.remove(l);
    }

    /**
     * Listeners run in the order they were added. One that adds or removes a listener inside
     * bundleChanged makes the Vector iterator throw ConcurrentModificationException.
     */
    private void fireChanged (BundleEvent e) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            ((BundleListener)iter.next()).bundleChanged(e);
        }
    }
}
