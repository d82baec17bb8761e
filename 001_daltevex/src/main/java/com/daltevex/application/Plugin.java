package com.daltevex.application;

import com.daltevex.util.action.ActionHandler;

/**
 * This interface represents an implemented plugin.
 */
public interface Plugin {

    /**
     * Returns the name of the plugin.
     *
     * @return plugin name
     */
    String getName();

    /**
     * A descriptive label of the plugin.
     *
     * @return label of the plugin
     */
    String getLabel();

    /**
     * Returns the version as a string.
     *
     * @return version string
     */
    String getVersionText();

    /**
     * Returns a parsed version class.
     *
     * @return version
     * @see Version
     */
    Version getVersion();

    /**
     * Returns a description which explains the functionality of this plugin.
     *
     * @return description
     */
    String getDescription();

    /**
     * Returns the class of this plugin.
     *
     * @return plugin class
     */
    Class getPluginClass();

    /**
     * The handler can be replaced after construction. DefaultPlugin returns null until this is
     * called.
     */
    void setHandler(ActionHandler handler);

    ActionHandler getHandler();
}
