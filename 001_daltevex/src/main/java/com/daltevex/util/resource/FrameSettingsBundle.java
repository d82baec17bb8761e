/*
 * Fixes the preference key names for a main frame's bounds and restore flag under the "mainFrame."
 * prefix, leaving default sizes and bundle contents to subclasses.
 */
package com.daltevex.util.resource;

import java.util.ListResourceBundle;

public abstract class FrameSettingsBundle
        extends ListResourceBundle
        implements FrameSettingsKeys {

    public String restoreOnStartupKey() {
        return "mainFrame.restoreOnStartup";
    }

    public String xKey() {
        return "mainFrame.x";
    }

    public String yKey() {
        return "mainFrame.y";
    }

    public String widthKey() {
        return "mainFrame.width";
    }

    public String heightKey() {
        return "mainFrame.height";
    }

}
