package com.daltevex.util.resources;

import com.daltevex.data.properties.PropertiesModel;

import java.net.URL;
import java.util.Locale;

/**
 * Models the resources of a given class.
 */
public interface ResourcesModel {

    /**
     * Returns the full URL for a resource file of the main class.
     * @param filename the name of the resource file, relative to the main class package
     * @return the full URL of the resource file.
     */
    URL getUrl(String filename);

    /**
     * Returns the full URL for a resource file of the given class.
     * @param context the class to be used to determine the URL
     * @param filename the name of the resource file, relative to the given class package
     * @return the full URL of the resource file.
     */
    URL getUrl(Class context, String filename);

    /**
     * Returns the full URL for a resource file of the main class, using the
     * current locale.
     * @param name the name of the resource file, relative to the main class package.
     * @param extension the extension of the resource file.
     * @return the full URL of the resource file.
     */
    URL getLocalizedUrl(String name, String extension);

    /**
     * Returns a property containing the information included in the
     * properties.txt and properties_xx.txt files.
     * @return properties.
     */
    PropertiesModel getPropertiesModel();

    /**
     * Sets the locale for this model.
     * @param locale new active locale.
     */
    void setLocale(Locale locale);

    /**
     * Returns the locale for this model.
     * @return locale active locale.
     */
    Locale getLocale();

    /**
     * Reloads the resources.
     */
    void reload();

    /**
     * Adds a resources listener.
     * @param resourcesListener the resources listener to add
     */
    void addResourcesListener(ResourcesListener resourcesListener);

    /**
     * Removes a resources listener.
     * @param resourcesListener the resources listener to remove
     */
    void removesResourcesListener(ResourcesListener resourcesListener);

    /**
     * Removes all resources listener.
     */
    void removeAllResourcesListener();

    /**
     * Retrieves the values from user preferences.
     */
    void retrievePreferences();

    /**
     * Sets the user preferences.
     */
    void savePreferences();

    /**
     * Removes this model user preferences.
     */
    void resetPreferences();
}
