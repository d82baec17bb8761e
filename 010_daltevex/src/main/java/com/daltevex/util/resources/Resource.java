/*
 * Declares the key strings that an application's resources and preferences use, grouped as action
 * labels and messages, main-frame geometry, username and license key. It also declares the
 * accessors an implementation must provide for the main-frame key names and the default size.
 */
package com.daltevex.util.resources;

public interface Resource {
    // actions
    public final static String ACTION_PREFERENCES_LABEL = "action.preferences.label";
	/**
	 * Keys for the texts of the registration dialog: its labels and titles, and the messages for
	 * the empty, invalid, expired and unknown-error cases.
	 */
	public final static String ACTION_REGISTER_LABEL = "action.register.label";
	public final static String ACTION_REGISTER_TITLE = "action.register.title";
	public final static String ACTION_REGISTER_PANEL_TITLE = "action.register.panel.title";
	public final static String ACTION_REGISTER_MESSAGE = "action.register.message";
	public final static String ACTION_REGISTER_OK_LABEL = "action.register.ok.label";
	public final static String ACTION_REGISTER_CANCEL_LABEL = "action.register.cancel.label";
	public final static String ACTION_REGISTER_TRY_LABEL = "action.register.try.label";
	public final static String ACTION_REGISTER_USERNAME_LABEL = "action.register.username.label";
	public final static String ACTION_REGISTER_KEY_LABEL = "action.register.key.label";
	public final static String ACTION_REGISTER_EMPTY_KEY = "action.register.empty.key";
    public final static String ACTION_REGISTER_EMPTY_USERNAME = "action.register.empty.username";
    public final static String ACTION_REGISTER_INVALID_KEY = "action.register.invalid.key";
	public final static String ACTION_REGISTER_INVALID_LENGTH = "action.register.invalid.length";
	public final static String ACTION_REGISTER_EXPIRED = "action.register.expired";
	public final static String ACTION_REGISTER_UNKNOWN_ERROR = "action.register.unknown.error";

	// main frame
	public final static String MAINFRAME_RESTORE_ON_STARTUP = "mainFrame.restoreOnStartup";
	/**
	 * Main-frame keys; AbstractResource returns these same strings from its getMainFrame*Key
	 * methods, so either form reaches the same entry.
	 */
	public final static String MAINFRAME_X = "mainFrame.x";
	public final static String MAINFRAME_Y = "mainFrame.y";
	public final static String MAINFRAME_WIDTH = "mainFrame.width";
	public final static String MAINFRAME_HEIGHT = "mainFrame.height";

	// username
	public final static String USERNAME = "username";

	// license key
	public final static String LICENSEKEY = "licensekey";

	public String getMainFrameRestoreOnStartupKey();

    public String getMainFrameXKey();

    public String getMainFrameYKey();

    public String getMainFrameWidthKey();

    public String getMainFrameHeightKey();

    /**
     * Default main-frame size values, boxed as Integer; AbstractResource leaves both to its
     * subclasses.
     */
    public Integer getMainFrameWidthDefaultValue();

    public Integer getMainFrameHeightDefaultValue();
}
