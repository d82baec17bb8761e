package com.daltevex.application;

import com.daltevex.util.action.ActionHandler;

public class DefaultPlugin implements Plugin {

    private final String name;
    private final String label;
    private final Class pluginClass;
    private final String description;
    private final Version version;

    private ActionHandler handler;

    /**
     * The label is what getLabel returns, while name is what toString returns. Malformed
     * versionText throws from ParsedVersion here, so no plugin is built.
     */
    public DefaultPlugin(String name, String label, String versionText, Class pluginClass, String description) {
        this.name = name;
        this.label = label;
        this.version = new ParsedVersion(versionText);
        this.pluginClass = pluginClass;
        this.description = description;
    }

    /**
     * Returns the name of the plugin.
     *
     * @return plugin name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the label of the plugin.
     *
     * @return plugin label
     */
    public String getLabel() {
        return label;
    }

    /**
     * A parsed version class.
     *
     * @return version
     */
    public Version getVersion() {
        return version;
    }


    /**
     * Returns the version as a string.
     *
     * @return version string
     */
    public String getVersionText() {
        return version.toString();
    }

    /**
     * Returns a description which explains the functionality of this plugin.
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the class of this plugin.
     *
     * @return plugin class
     */
    public Class getPluginClass() {
        return pluginClass;
    }

    /**
     * Returns the name, not the label.
     */
    public String toString() {
        return name;
    }

    public ActionHandler getHandler() {
        return handler;
    }

    /**
     * The handler is the only field that changes after construction.
     */
    public void setHandler(ActionHandler handler) {
        this.handler = handler;
    }
}
