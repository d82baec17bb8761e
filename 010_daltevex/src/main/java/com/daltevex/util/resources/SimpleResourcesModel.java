package com.daltevex.util.resources;

import com.daltevex.data.DataHelper;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.data.properties.SimplePropertiesModel;
import com.daltevex.util.i18n.LocaleHelper;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.preferences.PreferencesHelper;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Basic implementation of {@link ResourcesModel}
 */
public class SimpleResourcesModel implements ResourcesModel {
    private final Class mainClass;
    private final List classes;
    private PropertiesModel propertiesModel;
    private Locale locale;
    private List listeners;
    private Set preferencesKeys;

    /**
     * Creates a new SimpleResourcesModel for the given main class and locale
     * @param mainClass   the main class
     * @param locale      the initial locale
     * @param preferences array of preference keys
     */
    public SimpleResourcesModel(Class mainClass, Locale locale, String[] preferences) {
        this.mainClass = mainClass;
        this.classes = new Vector();
        this.listeners = new Vector();
        this.preferencesKeys = new HashSet();
        // Duplicate keys collapse into one entry of the set.
        for (int i = 0; i < preferences.length; i++) {
            String preference = preferences[i];
            preferencesKeys.add(preference);
        }
        // The locale field is still null here, so a non-null locale always triggers reload, which
        // creates the properties model. A null locale skips reload and leaves the model null.
        setLocale(locale);

    }

    /**
     * Creates a new SimpleResourcesModel for the given main class and locale
     * @param mainClass the main class
     * @param locale    the initial locale
     */
    public SimpleResourcesModel(Class mainClass, Locale locale) {
        this.mainClass = mainClass;
        this.classes = new Vector();
        this.listeners = new Vector();
        // A null key set means this model has no preferences: retrieve, save and reset then do
        // nothing.
        this.preferencesKeys = null;
        setLocale(locale);

    }

    /**
     * Returns the full URL for a resource file of the main class.
     *
     * @param filename the name of the resource file, relative to the main class package
     * @return the full URL of the resource file.
     */
    public URL getUrl(String filename) {
        return mainClass.getResource(filename);
    }

    /**
     * Returns the full URL for a resource file of the given class.
     *
     * @param context  the class to be used to determine the URL
     * @param filename the name of the resource file, relative to the given class package
     * @return the full URL of the resource file.
     */
    public URL getUrl(Class context, String filename) {
        URL url = context.getResource(filename);
        return url;
    }

    /**
     * Returns the full URL for a resource file of the main class, using the
     * current locale.
     *
     * @param name      the name of the resource file, relative to the main class package.
     * @param extension the extension of the resource file.
     * @return the full URL of the resource file.
     */
    public URL getLocalizedUrl(String name, String extension) {
        // Tries each candidate in the order LocaleHelper yields them and returns the first file
        // that exists, or null when none does.
        for (Enumeration enumeration = LocaleHelper.getCandidates(locale); enumeration.hasMoreElements(); ) {
			String candidate = (String) enumeration.nextElement();
			String filename = name + candidate + extension;
			URL url = getUrl(filename);
			if (url != null) {
				return url;
			}
		}
		return null;
    }

    /**
     * Returns a property containing the information included in the
     * properties.txt and properties_xx.txt files.
     *
     * @return properties.
     */
    public PropertiesModel getPropertiesModel() {
        return propertiesModel;
    }

    /**
     * Sets the locale for this model.
     *
     * @param locale new active locale.
     */
    public void setLocale(Locale locale) {
        // Compared by identity. Passing the same Locale object does nothing, while an equal but
        // distinct Locale still reloads and notifies.
        if (this.locale != locale) {
            this.locale = locale;
            reload();
        }
    }

    /**
     * Reload the properties from file.
     */
    public void reload() {
        // The field keeps one instance for the model's lifetime and is refilled through
        // resetValues. A reference obtained from getPropertiesModel therefore stays the one in
        // use.
        if (propertiesModel == null) {
            propertiesModel = new SimplePropertiesModel();
        }

        PropertiesModel propertiesModel = new SimplePropertiesModel();
        // Classes are replayed in the order addClass recorded them, so the same precedence holds
        // after a locale change. Listeners are notified even if no value changed.
        for (int i = 0; i < classes.size(); i++) {
            Class cl = (Class) classes.get(i);
            loadProperties(propertiesModel, cl);
        }
        this.propertiesModel.resetValues(propertiesModel);

        notifyResourcesLocaleChanged(new ResourcesEvent(this, this));
    }

    /**
     * Retrieves preferences from user preferences.
     *
     */
    public void retrievePreferences() {
        if (preferencesKeys != null) {
            Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
            try {
                // Only keys that are both stored in the package's preference node and named in the
                // preference list are applied. If keys() fails, none are applied.
                String[] keys = userPreferencesRoot.keys();
	            for (int i = 0; i < keys.length; i++) {
		            String key = keys[i];
		            if (preferencesKeys.contains(key)) {
			            // The type of the value loaded from the properties files picks the typed
			            // getter, and that value is the fallback when the stored entry is missing
			            // or unparsable. A key with no loaded value goes to PreferencesHelper.
			            Object currentValue = propertiesModel.getValue(key);
			            try {
				            if (currentValue instanceof String) {
					            propertiesModel.setValue(key, userPreferencesRoot.get(key, (String) currentValue));
				            } else if (currentValue instanceof Boolean) {
					            propertiesModel.setValue(key, new Boolean(userPreferencesRoot.getBoolean(key, (Boolean) currentValue)));
				            } else if (currentValue instanceof Double) {
					            propertiesModel.setValue(key, new Double(userPreferencesRoot.getDouble(key, (Double) currentValue)));
				            } else if (currentValue instanceof Float) {
					            propertiesModel.setValue(key, new Float(userPreferencesRoot.getFloat(key, (Float) currentValue)));
				            } else if (currentValue instanceof Integer) {
					            propertiesModel.setValue(key, new Integer(userPreferencesRoot.getInt(key, (Integer) currentValue)));
				            } else if (currentValue instanceof Long) {
					            propertiesModel.setValue(key, new Long(userPreferencesRoot.getLong(key, (Long) currentValue)));
				            } else {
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

            } catch (BackingStoreException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    /**
     * Saves preferences to user preferences.
     *
     */
    public void savePreferences() {
        if (preferencesKeys != null) {
            Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
            for (Iterator iterator = preferencesKeys.iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                Object value = propertiesModel.getValue(key);
                // Each value is written with the putter matching its type, so retrievePreferences
                // reads it back with the same typed getter.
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
                // Flushes the writes to the backing store; a failure is logged, not thrown.
                userPreferencesRoot.sync();
            } catch (BackingStoreException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    /**
     * clear removes every key of the node for mainClass's package, not only the listed ones. It
     * leaves the values in the properties model unchanged.
     */
    public void resetPreferences() {
        if (preferencesKeys != null) {
            Preferences userPreferencesRoot = Preferences.userNodeForPackage(mainClass);
            try {
                userPreferencesRoot.clear();

                userPreferencesRoot.sync();
            } catch (BackingStoreException e) {
                Logging.getInstance().process(e);
            }
        }
    }

    /**
     * Removes all the resources listeners.
     */
    public void removeAllResourcesListener() {
        // Replaces the list instead of clearing it, so a notification loop already running over
        // the old list finishes undisturbed.
        listeners = new Vector();
    }

    /**
     * The generic properties.txt is applied before the language file, so a language entry replaces
     * the generic one. Only the language counts: Locale.FRANCE reads properties_fr.txt. The locale
     * must be non-null.
     */
    private void loadProperties(PropertiesModel propertiesModel, Class cl) {
        URL url = getUrl(cl, "properties.txt");
        if (url != null) {
            if (propertiesModel != null) {
                propertiesModel.setValues(new SimplePropertiesModel(DataHelper.loadTxt(url)));
            } else {
                propertiesModel = new SimplePropertiesModel(DataHelper.loadTxt(url));
            }
        }
        URL localeUrl = getUrl(cl, "properties_" + locale.getLanguage() + ".txt");
        if (localeUrl != null) {
            if (propertiesModel != null) {
                propertiesModel.setValues(new SimplePropertiesModel(DataHelper.loadTxt(localeUrl)));
            } else {
                propertiesModel = new SimplePropertiesModel(DataHelper.loadTxt(localeUrl));
            }
        }
    }

    /**
     * Returns the active locale.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Adds a class to the list of classes from which this model loads resources.
     * Resources are loaded if they are located in the directory of the class.
     *
     * @param aClass the class to add
     */
    public void addClass(Class aClass) {
        // The class is recorded before loading, so later reloads include it, in this call order.
        classes.add(aClass);
        loadProperties(propertiesModel, aClass);
        notifyResourcesLocaleChanged(new ResourcesEvent(this, this));
    }

    /**
     * Adds a resources listener
     *
     * @param resourcesListener a resources listener
     */
    public void addResourcesListener(ResourcesListener resourcesListener) {
        listeners.add(resourcesListener);
    }

    /**
     * Removes a resources listener
     *
     * @param resourcesListener a resources listener
     */
    public void removesResourcesListener(ResourcesListener resourcesListener) {
        listeners.remove(resourcesListener);
    }

    private void notifyResourcesLocaleChanged(ResourcesEvent re) {
        // Listeners run in registration order. Adding or removing one from inside a callback makes
        // the list's fail-fast iterator throw.
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			ResourcesListener resourcesListener = (ResourcesListener) iterator.next();
			resourcesListener.resourcesLocaleChanged(re);
		}
    }
}
