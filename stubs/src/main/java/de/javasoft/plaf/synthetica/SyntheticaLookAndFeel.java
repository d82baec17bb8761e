/*
 * Stand-in for the Synthetica look-and-feel (commercial, not served by a package registry). It
 * cannot install a look-and-feel: setLookAndFeel always refuses, so callers keep their current
 * one. Theme values are read from the UIManager defaults.
 */
package de.javasoft.plaf.synthetica;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.basic.BasicLookAndFeel;

public abstract class SyntheticaLookAndFeel extends BasicLookAndFeel {

    public static void setLookAndFeel(String className, boolean antiAlias, boolean useScreenMenuOnMac) throws Exception {
        throw new UnsupportedLookAndFeelException("Synthetica is not available: " + className);
    }

    public static Insets getInsets(String key, Component c) {
        return UIManager.getInsets(key);
    }

    public static String getString(String key, Component c) {
        return UIManager.getString(key);
    }

    public static int getInt(String key, Component c, int defaultValue) {
        Object value = UIManager.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
