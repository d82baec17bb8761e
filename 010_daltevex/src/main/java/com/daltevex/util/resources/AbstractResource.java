/*
 * Supplies the main-frame key names as fixed strings equal to the Resource MAINFRAME_* constants.
 * The bundle contents and the default width and height are left to subclasses, since this class
 * implements neither.
 */
package com.daltevex.util.resources;

import java.util.ListResourceBundle;

/**
 * Abstract implementation of common generally used fields.
 *
 */
public abstract class AbstractResource extends ListResourceBundle implements Resource {
    public String getMainFrameRestoreOnStartupKey() {
        return "mainFrame.restoreOnStartup";
    }

    public String getMainFrameXKey() {
        return "mainFrame.x";
    }

    public String getMainFrameYKey() {
        return "mainFrame.y";
    }

    public String getMainFrameWidthKey() {
        return "mainFrame.width";
    }

    public String getMainFrameHeightKey() {
        return "mainFrame.height";
    }

}
