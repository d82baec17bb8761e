package com.daltevex.util.resources;

import java.util.Locale;
import java.util.Vector;

/**
 * A factory for resouce model
 */
public class ResourcesFactory {

    public ResourcesFactory() {
    }

    /**
     * Creates a resource model for the default locale, for a user class that
     * derives from Resource.
     * @param mainClass the main class within the program
     * @param preferences the list of properties to be stored in user preferences
     * @return the resource model for the default locale
     */
    public static final ResourcesModel getResourceModel(Class mainClass, String[] preferences) {
        return getResourceModel(mainClass, Locale.getDefault(), preferences);
    }

    /**
     * Creates a resource model for the default locale, for a user class that
     * derives from Resource.
     * @param mainClass the main class within the program
     * @return the resource model for the default locale
     */
    public static final ResourcesModel getResourceModel(Class mainClass) {
        return getResourceModel(mainClass, Locale.getDefault());
    }

    /**
     * Creates a resource model for a user class that derives from Resource.
     * @param mainClass the main class within the program
     * @param locale the desired locale
     * @return the resource model
     */
    public static final ResourcesModel getResourceModel(Class mainClass, Locale locale) {
        SimpleResourcesModel resourcesModel = new SimpleResourcesModel(mainClass, locale);

        Vector classes = new Vector();
        // Collects mainClass and each superclass up to, but not including, Object. The walk ends
        // only on reaching Object, so mainClass must be an ordinary class. For Object itself no
        // class is added.
        for (Class cl = mainClass; cl != Object.class; cl = cl.getSuperclass()) {
            classes.addElement(cl);
        }
        // Classes are added in reverse, from the topmost superclass down to mainClass. For A
        // extends B, the files next to B are loaded before those next to A, and A's entries are
        // applied last.
        for (int i = classes.size() - 1; i >= 0; i--) {
            Class aClass = (Class) classes.elementAt(i);
            resourcesModel.addClass(aClass);
        }
        // This runs after all classes are loaded, because each stored preference is read according
        // to the type of the value already present for its key. Without a preference list this
        // does nothing.
        resourcesModel.retrievePreferences();
        return resourcesModel;
    }

    /**
     * Creates a resource model for a user class that derives from Resource.
     * @param mainClass the main class within the program
     * @param locale the desired locale
     * @return the resource model
     */
    public static final ResourcesModel getResourceModel(Class mainClass, Locale locale, String[] preferences) {
        // preferences must not be null, because the model constructor reads its length. Otherwise
        // the steps match the overload without preferences.
        SimpleResourcesModel resourcesModel = new SimpleResourcesModel(mainClass, locale, preferences);

        Vector classes = new Vector();
        for (Class cl = mainClass; cl != Object.class; cl = cl.getSuperclass()) {
            classes.addElement(cl);
        }
        for (int i = classes.size() - 1; i >= 0; i--) {
            Class aClass = (Class) classes.elementAt(i);
            resourcesModel.addClass(aClass);
        }
        resourcesModel.retrievePreferences();
        return resourcesModel;
    }

    /**
     * Creates a resource model for the default locale, for a user class that
     * derives from Resource.
     * @param mainClass the main class within the program
     * @param resourceBundle the bundle containing the resources
     * @param preferences the list of properties to be stored in user preferences
     * @return the resource model for the default locale
     */
    public static final ResourcesModel getResourceModel(Class mainClass, Class resourceBundle, String[] preferences) {
        return getResourceModel(mainClass, resourceBundle, Locale.getDefault(), preferences);
    }

    /**
     * Creates a resource model for the default locale, for a user class that
     * derives from Resource.
     * @param mainClass the main class within the program
     * @param resourceBundle the bundle containing the resources
     * @return the resource model for the default locale
     */
    public static final ResourcesModel getResourceModel(Class mainClass, Class resourceBundle) {
        return getResourceModel(mainClass, resourceBundle, Locale.getDefault());
    }

    /**
     * Creates a resource model for a user class that derives from Resource.
     * @param resourceBundle the bundle containing the resources
     * @param locale the desired locale
     * @return the resource model
     */
    public static final ResourcesModel getResourceModel(Class mainClass, Class resourceBundle, Locale locale) {
        // The bundle-backed model is built without walking the class hierarchy; only the
        // preferences are applied afterwards.
        ResourceBundleResourcesModel resourcesModel = new ResourceBundleResourcesModel(mainClass, resourceBundle, locale);
        resourcesModel.retrievePreferences();
        return resourcesModel;
    }

    /**
     * Creates a resource model for a user class that derives from Resource.
     * @param mainClass the main class within the program
     * @param resourceBundle the bundle containing the resources
     * @param locale the desired locale
     * @return the resource model
     */
    public static final ResourcesModel getResourceModel(Class mainClass, Class resourceBundle, Locale locale, String[] preferences) {
        ResourceBundleResourcesModel resourcesModel = new ResourceBundleResourcesModel(mainClass, resourceBundle, locale, preferences);
        resourcesModel.retrievePreferences();
        return resourcesModel;
    }

}
