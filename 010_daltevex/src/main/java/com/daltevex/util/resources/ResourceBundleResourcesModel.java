/*
 * Builds one PropertiesModel from the ResourceBundle classes registered with it, for the current
 * locale, then overlays values the user saved in java.util.prefs for a chosen set of keys.
 * setLocale drives reload, which loads every registered class into a fresh model and copies that
 * into the single long-lived model through resetValues. reload then pulls in stored preferences
 * and tells every listener. savePreferences and resetPreferences write or clear the preference
 * node tied to the main class's package. When the model is built without a key list, all three
 * preference methods do nothing.
 */
package com.daltevex.util.resources;

import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.data.properties.SimplePropertiesModel;
import com.daltevex.util.i18n.LocaleHelper;
import com.daltevex.util.logging.Logging;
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
 * Resource bundle implementation of a resources model.
 *
 */
public class ResourceBundleResourcesModel implements ResourcesModel {
    /**
     * Anchors both resource lookup in getUrl and the user preference node, which
     * Preferences.userNodeForPackage picks from this class's package.
     */
    private final Class mainClass;
    /**
     * Bundle classes in the order added; reload loads them in this order.
     */
    private final List<Class> classes;
    private PropertiesModel propertiesModel;
    private Locale locale;
    private List<ResourcesListener> listeners;
    /**
     * Keys allowed to move between properties and preferences; null, as the three-argument
     * constructor sets it, turns the preference methods off.
     */
    private Set<String> preferencesKeys;

    /**
     * Every entry of preferences is copied into a set, so duplicates collapse; setLocale runs last
     * because reload needs the classes, listeners and key set already in place.
     */
    public ResourceBundleResourcesModel(final Class mainClass, final Class resourceBundle, final Locale locale, final String[] preferences) {
        super();
        this.mainClass = mainClass;
        this.classes = new ArrayList<Class>();
        this.classes.add(resourceBundle);
        this.listeners = new ArrayList<ResourcesListener>();
        this.preferencesKeys = new HashSet<String>();
        for (int i = 0; i < preferences.length; i++) {
            String preference =  preferences[i];
            preferencesKeys.add(preference);
        }
        // With the locale field still null, a non-null locale always triggers the first reload;
        // passing null skips it and leaves getPropertiesModel returning null.
        setLocale(locale);
    }

    public ResourceBundleResourcesModel(final Class mainClass, final Class resourceBundle, final Locale locale) {
        super();
        this.mainClass = mainClass;
        this.classes = new ArrayList<Class>();
        this.classes.add(resourceBundle);
        this.listeners = new ArrayList<ResourcesListener>();
        this.preferencesKeys = null;
        setLocale(locale);
    }

    public URL getUrl(final String filename) {
        return mainClass.getResource(filename);
    }

    public URL getUrl(final Class context, final String filename) {
        return context.getResource(filename);
    }

    /**
     * Tries each candidate from LocaleHelper in the order given, building name + candidate +
     * extension and resolving it against the main class; the first resource found wins, and null
     * means none matched.
     */
    public URL getLocalizedUrl(final String name, final String extension) {
        final Enumeration enumeration = LocaleHelper.getCandidates(locale);
        while (enumeration.hasMoreElements()) {
            String candidate = (String) enumeration.nextElement();
            String filename = name + candidate + extension;
            URL url = getUrl(filename);
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    public void setLocale(final Locale locale) {
        // Compares references, so an equal Locale held in a different object still reloads, while
        // passing the current object again does nothing.
        if (this.locale != locale) {
            this.locale = locale;
            try {
                // Under a security manager that forbids changing the default locale, the exception
                // is dropped and the reload still runs with the requested locale.
                Locale.setDefault(locale);
            } catch (AccessControlException e) {
                // ignore
            }
            reload();
        }
    }

    public void reload() {
        // The field is created only once, so a model handed out by getPropertiesModel stays the
        // one updated by every later reload.
        if (propertiesModel == null) {
            propertiesModel = new SimplePropertiesModel();
        }
        // The bundles are gathered into a separate model first and then applied to the shared one
        // in a single resetValues call.
        PropertiesModel propertiesModel = new SimplePropertiesModel();

        for (int i = 0; i < classes.size(); i++) {
            Class resourceClass = classes.get(i);
            loadProperties(propertiesModel, resourceClass);
        }
        this.propertiesModel.resetValues(propertiesModel);

        // Preferences are applied after the bundle values so stored user values take the place of
        // bundle defaults, and listeners hear of the change only once both are in.
        retrievePreferences();

        notifyResourcesLocaleChanged(new ResourcesEvent(this, this));
    }

    public void retrievePreferences() {
        if (preferencesKeys != null) {
            try {
                // Only keys that are both stored in the node and listed in preferencesKeys are
                // read; listed keys that were never saved keep their bundle values.
                Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
                String[] keys = userPreferencesRoot.keys();
                for (int i = 0; i < keys.length; i++) {
                    final String key = keys[i];
                    if (preferencesKeys.contains(key)) {
                        // find out the current datatype
                        final Object currentValue = propertiesModel.getValue(key);
                        try {

                            if (currentValue instanceof String) {
                                final String newValue = userPreferencesRoot.get(key, (String) currentValue);
                                propertiesModel.setValue(key, newValue);
                                // Each typed branch writes the value it just read back to the
                                // node.
                                userPreferencesRoot.put(key, newValue);
                            } else if (currentValue instanceof Boolean) {
                                final Boolean newValue = new Boolean(userPreferencesRoot.getBoolean(key, ((Boolean) currentValue).booleanValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putBoolean(key, newValue);
                            } else if (currentValue instanceof Double) {
                                final Double newValue = new Double(userPreferencesRoot.getDouble(key, ((Double) currentValue).doubleValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putDouble(key, newValue);
                            } else if (currentValue instanceof Float) {
                                final Float newValue = new Float(userPreferencesRoot.getFloat(key, ((Float) currentValue).floatValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putFloat(key, newValue);
                            } else if (currentValue instanceof Integer) {
                                final Integer newValue = new Integer(userPreferencesRoot.getInt(key, ((Integer) currentValue).intValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putInt(key, newValue);
                            } else if (currentValue instanceof Long) {
                                final Long newValue = new Long(userPreferencesRoot.getLong(key, ((Long) currentValue).longValue()));
                                propertiesModel.setValue(key, newValue);
                                userPreferencesRoot.putLong(key, newValue);
                            } else {
                                // Null values and other types go through PreferencesHelper; a read
                                // failure for one such key is logged and the loop moves on to the
                                // next key.
                                try {
                                    propertiesModel.setValue(key, PreferencesHelper.getObject(userPreferencesRoot, key));
                                } catch (IOException e) {
                                    Logging.getInstance().process(e);
                                } catch (ClassNotFoundException e) {
                                    Logging.getInstance().process(e);
                                }
                            }
                        } catch (BackingStoreException e) {
                            Logging.getInstance().process(e);
                        }
                    }
                }
            } catch (AccessControlException e) {
                Logging.getInstance().process(e);
            } catch (BackingStoreException e) {
                // A failure listing the node's keys is logged and skips all overlays.
                Logging.getInstance().process(e);
            }
        }
    }

    public void savePreferences() {
        if (preferencesKeys != null) {
            try {
                final Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
                // Every listed key is written from the current properties, using the typed put
                // that matches the value's runtime type and PreferencesHelper for anything else.
                for (Iterator iterator = preferencesKeys.iterator(); iterator.hasNext();) {
                    final String key = (String) iterator.next();
                    final Object value = propertiesModel.getValue(key);
                    if (value instanceof String) {
                        userPreferencesRoot.put(key, (String) value);
                    } else if (value instanceof Boolean) {
                        userPreferencesRoot.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Double) {
                        userPreferencesRoot.putDouble(key, (Double) value);
                    } else if (value instanceof Float) {
                        userPreferencesRoot.putFloat(key, (Float) value);
                    } else if (value instanceof Integer) {
                        userPreferencesRoot.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        userPreferencesRoot.putLong(key, (Long) value);
                    } else {
                        try {
                            PreferencesHelper.putObject(userPreferencesRoot, key, value);
                        } catch (IOException e) {
                            Logging.getInstance().process(e);
                        } catch (BackingStoreException e) {
                            Logging.getInstance().process(e);
                        } catch (ClassNotFoundException e) {
                            Logging.getInstance().process(e);
                        }
                    }
                }
                try {
                    // sync pushes the writes to the backing store; a failure is logged, not
                    // thrown.
                    userPreferencesRoot.sync();
                } catch (BackingStoreException e) {
                    Logging.getInstance().process(e);
                }
            } catch (AccessControlException e) {
			}
        }
    }

    public void resetPreferences() {
        if (preferencesKeys != null) {
            final Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
            try {
                // clear removes every preference in the main class's package node, not only the
                // listed keys, and the in-memory properties keep their values until the next
                // reload.
                userPreferencesRoot.clear();
                userPreferencesRoot.sync();
            } catch (BackingStoreException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    public void removeAllResourcesListener() {
        listeners = new ArrayList<ResourcesListener>();
    }

    /**
     * Opens the bundle named by the class for the current locale through that class's own loader
     * and merges its entries into the given model with setValues.
     */
    private void loadProperties(PropertiesModel propertiesModel, final Class resourceClass) {
        final ResourceBundle resourceBundle = ResourceBundle.getBundle(resourceClass.getName(), locale, resourceClass.getClassLoader());
        if (propertiesModel != null) {
            propertiesModel.setValues(new SimplePropertiesModel(resourceBundle));
        } else {
            propertiesModel = new SimplePropertiesModel(resourceBundle);
        }
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * The new class is merged straight into the shared model and kept for later reloads, but no
     * preferences are reapplied here.
     */
    public void addClass(final Class resourceClass) {
        classes.add(resourceClass);
        loadProperties(propertiesModel, resourceClass);
        notifyResourcesLocaleChanged(new ResourcesEvent(this, this));
    }

    public void addResourcesListener(final ResourcesListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes only the first matching registration; a listener added twice is notified twice and
     * needs two removals.
     */
    public void removesResourcesListener(final ResourcesListener listener) {
        listeners.remove(listener);
    }

    private void notifyResourcesLocaleChanged(final ResourcesEvent event) {
        // Listeners run in registration order on the caller's thread; adding or removing a
        // listener from inside the callback makes the iterator throw
        // ConcurrentModificationException.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            ResourcesListener resourcesListener = (ResourcesListener) iterator.next();
            resourcesListener.resourcesLocaleChanged(event);
        }
    }

}
