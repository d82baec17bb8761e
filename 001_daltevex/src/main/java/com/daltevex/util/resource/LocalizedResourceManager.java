/*
 * Serves localized settings and classpath resources for one owner class. The constructor records
 * the bundle class and persistent key names, then setLocale triggers reload, which merges the
 * bundles for the locale, overlays stored preferences through loadPreferences and notifies change
 * listeners. Preferences live in the user node for the owner's package: loadPreferences reads
 * them, savePreferences writes the persistent keys back and clearPreferences empties the node.
 * getData keeps returning one Settings object whose contents each reload replaces.
 */
package com.daltevex.util.resource;

import com.daltevex.data.settings.Settings;
import com.daltevex.data.settings.SettingsStore;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.i18n.LocaleHelper;
import com.daltevex.util.preferences.PreferencesHelper;
import java.io.IOException;
import java.net.URL;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Merges bundle classes for the current locale into one Settings, overlays stored preferences
 * for the persistent keys, and notifies listeners after each reload.
 */
public class LocalizedResourceManager
        implements ResourceManager {

    /**
     * Class whose loader resolves getResource ids and whose package names the preferences node.
     */
    private final Class bundleOwner;
    /**
     * Bundle base classes merged on each reload, in list order; the constructor adds exactly one.
     */
    private final List bundleClasses;
    /**
     * Created on the first reload and then reused, so callers holding it see later reloads.
     */
    private Settings data;
    private Locale locale;
    private List changeListeners;
    /**
     * Only keys in this set are read from or written to preferences; other stored keys are
     * ignored.
     */
    private Set preferenceKeys;

    /**
     * Constructs a resource manager for the given bundle and locale.
     */
    public LocalizedResourceManager(final Class bundleOwner,
                                    final Class bundleClass,
                                    final Locale defaultLocale,
                                    final String[] persistentKeys) {
        this.bundleOwner = bundleOwner;
        bundleClasses = new ArrayList();
        bundleClasses.add(bundleClass);
        changeListeners = new ArrayList();
        preferenceKeys = new HashSet();
        // A null array throws NullPointerException here; duplicate names collapse in the set.
        for (int i = 0; i < persistentKeys.length; i++) {
            final String key = persistentKeys[i];
            preferenceKeys.add(key);
        }
        // locale is still null here, so any non-null default differs and causes the first reload;
        // a null default skips it and leaves data null.
        setLocale(defaultLocale);
    }

    public URL getResource(final String id) {
        return bundleOwner.getResource(id);
    }

    public URL getResource(final Class clazz,
                           final String id) {
        return clazz.getResource(id);
    }

    public URL findResource(final String baseName,
                            final String postfix) {
        // Tries each locale candidate suffix in order and returns the first resource that exists,
        // or null if none does; for a candidate suffix s the name tried is baseName + s + postfix,
        // resolved against bundleOwner.
        for (final Enumeration enumeration = LocaleHelper.getCandidates(locale); enumeration.hasMoreElements();) {
            String suffix = (String) enumeration.nextElement();
            URL url = getResource(
                    new StringBuilder()
                            .append(baseName)
                            .append(suffix)
                            .append(postfix)
                            .toString()
            );
            if (url != null) {
                return url;
            }
        }

        return null;
    }

    public Settings getData() {
        return data;
    }

    public void setLocale(final Locale locale) {
        // Identity check: passing the current Locale instance does nothing, with no reload and no
        // event.
        if (this.locale != locale) {
            this.locale = locale;

            try {
                // Under a security manager, changing the JVM default may be refused; the refusal
                // is ignored so the reload still runs.
                Locale.setDefault(locale);
            } catch (AccessControlException acex) {
                // Ignore!
            }
            reload();
        }
    }

    public void reload() {
        // The same Settings instance is kept across reloads so that holders of getData see new
        // values; it is updated in place through replaceAll.
        if (data == null) {
            data = new SettingsStore();
        }
        // Bundles are merged into a fresh store first and then copied over the shared one in a
        // single replaceAll.
        final SettingsStore data = new SettingsStore();
        for (int i = 0; i < bundleClasses.size(); i++) {
            final Class bundleClass = (Class) bundleClasses.get(i);
            loadBundle(data, bundleClass);
        }
        this.data.replaceAll(data);

        // Preferences are applied after the bundles so stored values override bundle defaults, and
        // listeners hear of the change only after both steps.
        loadPreferences();
        fireResourceChange(new ResourceEvent(this, this));
    }

    public void loadPreferences() {
        if (preferenceKeys != null) {
            try {
                // Uses the user node for bundleOwner's package, so managers whose owners share a
                // package share the stored keys.
                final Preferences prefs = Preferences.userNodeForPackage(bundleOwner);
                // keys() may throw BackingStoreException, which is logged and abandons the whole
                // pass.
                final String[] keys = prefs.keys();
                for (int i = 0; i < keys.length; i++) {
                    final String key = keys[i];
                    // Only stored keys that are declared persistent are applied.
                    if (preferenceKeys.contains(key)) {
                        // The bundle's current value picks the typed getter and serves as its
                        // default; for example, an Integer 800 for a width key makes getInt return
                        // the stored int, or 800 if the stored text does not parse.
                        final Object o = data.getRaw(key);
                        // A failure for one key is logged and the loop moves on to the next key.
                        try {
                            if (o instanceof String) {
                                final String value = prefs.get(key, (String) o);
                                data.setValue(key, value);
                                // Each value read is written back to the node as well as into
                                // data.
                                prefs.put(key, value);
                            } else if (o instanceof Boolean) {
                                final Boolean value = new Boolean(prefs.getBoolean(key, ((Boolean) o).booleanValue()));
                                data.setValue(key, value);
                                prefs.putBoolean(key, value);
                            } else if (o instanceof Double) {
                                final Double value = new Double(prefs.getDouble(key, ((Double) o).doubleValue()));
                                data.setValue(key, value);
                                prefs.putDouble(key, value);
                            } else if (o instanceof Float) {
                                final Float value = new Float(prefs.getFloat(key, ((Float) o).floatValue()));
                                data.setValue(key, value);
                                prefs.putFloat(key, value);
                            } else if (o instanceof Integer) {
                                final Integer value = new Integer(prefs.getInt(key, ((Integer) o).intValue()));
                                data.setValue(key, value);
                                prefs.putInt(key, value);
                            } else if (o instanceof Long) {
                                final Long value = new Long(prefs.getLong(key, ((Long) o).longValue()));
                                data.setValue(key, value);
                                prefs.putLong(key, value);
                            } else {
                                // Values of other types, including null, go through
                                // PreferencesHelper; a null result leaves the bundle value in
                                // place.
                                try {
                                    final Object object = PreferencesHelper.getObject(prefs, key);
                                    if (object != null) {
                                        data.setValue(key, object);
                                    }
                                } catch (IOException e) {
                                    Logging.getInstance().process(e);
                                } catch (ClassNotFoundException e) {
                                    Logging.getInstance().process(e);
                                }
                            }
                        } catch (BackingStoreException ex) {
                            Logging.getInstance().process(ex);
                        }
                    }
                }
            } catch (AccessControlException exce) {
                // Preferences are not accessible; ignore.
            } catch (BackingStoreException ex) {
                Logging.getInstance().process(ex);
            }
        }
    }

    public void savePreferences() {
        if (preferenceKeys != null) {
            try {
                final Preferences prefs = Preferences.userNodeForPackage(bundleOwner);
                // Persistent keys with no value in data are skipped, leaving whatever the node
                // already holds for them.
                for (final Iterator iterator = preferenceKeys.iterator(); iterator.hasNext();) {
                    final String key = (String) iterator.next();
                    if (data.hasValue(key)) {
                        Object o = data.getRaw(key);
                        // The runtime type of the value selects the typed put, mirroring
                        // loadPreferences, so the next load reads it back with the matching
                        // getter.
                        if (o instanceof String) {
                            prefs.put(key, (String) o);
                        } else if (o instanceof Boolean) {
                            prefs.putBoolean(key, (Boolean) o);
                        } else if (o instanceof Double) {
                            prefs.putDouble(key, (Double) o);
                        } else if (o instanceof Float) {
                            prefs.putFloat(key, (Float) o);
                        } else if (o instanceof Integer) {
                            prefs.putInt(key, (Integer) o);
                        } else if (o instanceof Long) {
                            prefs.putLong(key, (Long) o);
                        } else {
                            try {
                                // Other types are stored through PreferencesHelper, and its
                                // failures are logged per key.
                                PreferencesHelper.putObject(prefs, key, o);
                            } catch (IOException e) {
                                Logging.getInstance().process(e);
                            } catch (BackingStoreException e) {
                                Logging.getInstance().process(e);
                            } catch (ClassNotFoundException e) {
                                Logging.getInstance().process(e);
                            }
                        }
                    }
                }
                try {
                    // sync forces the writes to the backing store; a failure is logged.
                    prefs.sync();
                } catch (BackingStoreException e) {
                    Logging.getInstance().process(e);
                }
            } catch (AccessControlException exce) {
                // Preferences are not accessible; ignore.
            }
        }
    }

    public void clearPreferences() {
        if (preferenceKeys != null) {
            final Preferences prefs = Preferences.userNodeForPackage(bundleOwner);
            try {
                // clear removes every key in the package node, not only the persistent ones.
                prefs.clear();
                prefs.sync();
            } catch (BackingStoreException e) {
                Logging.getInstance().process(e);
            }
        }

    }


    private void loadBundle(final Settings data,
                            final Class bundleClass) {
        // Locates the bundle by the class's name for the current locale using that class's own
        // loader; MissingResourceException propagates if none is found.
        final ResourceBundle bundle = ResourceBundle.getBundle(
                bundleClass.getName(),
                locale,
                bundleClass.getClassLoader()
        );
        if (data != null) {
            data.putAll(new SettingsStore(bundle));
        } else {
            new SettingsStore(bundle);
        }
    }

    public Locale getLocale() {
        return locale;
    }

    public void addChangeListener(final ResourceListener listener) {
        changeListeners.add(listener);
    }

    private void fireResourceChange(final ResourceEvent resourceEvent) {
        // Listeners run in registration order on the calling thread; one that throws stops
        // delivery to the rest.
        for (final Object o : changeListeners) {
            final ResourceListener listener = (ResourceListener) o;
            listener.onResourceChange(resourceEvent);
        }
    }


}
