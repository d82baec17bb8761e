/*
 * Supplies the application's resource table as key/value pairs through getContents: label texts
 * for actions and menus, about-box texts, logo colours, and default values for the main frame
 * geometry and stored settings. Constants name the keys so that callers and the table share the
 * same strings. A separate list marks which keys count as preferences, and main passes that list
 * and this class to the resource factory.
 */
package com.daltevex.application.cartorama;

import com.daltevex.util.resources.AbstractResource;
import com.daltevex.util.resources.Resource;

/**
 * Cartorama Resources.
 */
public final class CartoramaResource extends AbstractResource implements Resource {
    /**
     * Key constants: lookups must use these, because the table below is keyed by their values and
     * a mistyped literal would find no entry.
     */
    public static final String ACTION_ABOUT_LABEL = "action.about.label";
    public static final String ACTION_ANTIALIASING_LABEL = "action.antialiasing.label";
    public static final String ACTION_EXIT_LABEL = "action.exit.label";
    public static final String ACTION_HELP_LABEL = "action.help.label";
    public static final String ACTION_OPENMAP_LABEL = "action.openmap.label";
    public static final String ACTION_OPENDATA_LABEL = "action.opedata.label";
    public static final String ACTION_SAVE_LABEL = "action.save.label";
    public static final String ACTION_SAVEAS_LABEL = "action.saveas.label";
    public static final String ACTION_PREFERENCES_LABEL = "action.preferences.label";
    public static final String ACTION_PRINT_LABEL = "action.print.label";
    public static final String MENU_FILE_LABEL = "menu.file.label";
    public static final String MENU_OPTIONS_LABEL = "menu.options.label";
    public static final String MENU_HELP_LABEL = "menu.help.label";
    public static final String ABOUT_LICENSE = "about.license";
    public static final String ABOUT_THIRDPARTY = "about.thirdparty";
    public static final String ABOUT_COPYRIGHT = "about.copyright";
    public static final String LOGO_MACRO_COLOR = "logo.macroColor";
    public static final String LOGO_FOCUS_COLOR = "logo.focusColor";
    /**
     * Shared by the table's mainFrame.width and mainFrame.height rows and by the two getters
     * below, so both sources report the same default size of 1000 by 720.
     */
    public static final Integer DEFAULT_MAINFRAME_WIDTH = new Integer(1000);
    public static final Integer DEFAULT_MAINFRAME_HEIGHT = new Integer(720);

    /**
     * Each row is a key followed by its value; values are Strings, Colors, Integers or a Boolean,
     * so a caller must read each key as the type stored here.
     */
    private final Object[][] contents = {
            // action
            {ACTION_ABOUT_LABEL, "About"},
            {ACTION_ANTIALIASING_LABEL, "Antialiasing"},
            {ACTION_EXIT_LABEL, "Exit"},
            {ACTION_HELP_LABEL, "Content"},
            {ACTION_OPENMAP_LABEL, "Open map"},
            {ACTION_OPENDATA_LABEL, "Open data"},
            {ACTION_SAVE_LABEL, "Save"},
            {ACTION_SAVEAS_LABEL, "Save As"},
            {ACTION_PREFERENCES_LABEL, "Preferences"},
            {ACTION_PRINT_LABEL, "Print"},
            // menu
            {MENU_FILE_LABEL, "File"},
            {MENU_OPTIONS_LABEL, "Options"},
            {MENU_HELP_LABEL, "Help"},
            // about
            {ABOUT_LICENSE, "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions."},
            {ABOUT_THIRDPARTY, "This product includes software used under license from third parties, including Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited. This product includes code licensed from RSA Security, Inc. Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. This product includes software developed by the Apache Software Foundation (http://www.apache.org/)."},
            {ABOUT_COPYRIGHT, "Copyright \u00a9 2005-2007 Daltevex GmbH. All Rights Reserved."},
            // logo
            {LOGO_MACRO_COLOR, java.awt.Color.darkGray},
            {LOGO_FOCUS_COLOR, java.awt.Color.white},
            // default values
            {"mainFrame.restoreOnStartup", new Boolean(true)},
            {"mainFrame.x", new Integer(0)},
            {"mainFrame.y", new Integer(0)},
            {"mainFrame.width", DEFAULT_MAINFRAME_WIDTH},
            {"mainFrame.height", DEFAULT_MAINFRAME_HEIGHT},
            {"username", ""},
            {"licensekey", ""}
    };

    public Integer getMainFrameWidthDefaultValue() {
        return DEFAULT_MAINFRAME_WIDTH;
    }

    public Integer getMainFrameHeightDefaultValue() {
        return DEFAULT_MAINFRAME_HEIGHT;
    }
    /**
     * The preference subset of keys; each of these seven also has a default row in contents.
     */
    private static final String[] preferences = {
            "mainFrame.restoreOnStartup",
            "mainFrame.x",
            "mainFrame.y",
            "mainFrame.width",
            "mainFrame.height",
            "username",
            "licensekey",
    };

    /**
     * Returns the array field itself, so a caller that changes it changes the table.
     */
    protected final Object[][] getContents() {
        return contents;
    }
    public static String[] getPreferences() {
        return preferences;
    }
}
