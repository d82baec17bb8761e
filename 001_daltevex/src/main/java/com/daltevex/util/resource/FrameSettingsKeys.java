package com.daltevex.util.resource;

/**
 * Preference keys for saving the state of configurable
 * frames.
 */
public interface FrameSettingsKeys {

    /**
     * Each method returns the preference key under which one frame property is stored.
     */
    String restoreOnStartupKey();

    String xKey();

    String yKey();

    String widthKey();

    String heightKey();

    Integer getDefaultWidth();

    Integer getDefaultHeight();

}
