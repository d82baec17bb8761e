package com.daltevex.helper;

import javax.swing.UIManager;

/**
 * Provides a quick overview of the platform's look and feel.
 *
 */
public class LookAndFeelHelper {

    /**
     * Returns whether the look and feel is Apple Aqua L&F.
     */
    public static boolean isAqua() {
        // Compares the ID reported by the current look and feel, not its class name.
        return UIManager.getLookAndFeel().getID().equals("Aqua");
    }

    /**
     * Returns whether the look and feel is a Microsoft Windows L&F.
     */
    public static boolean isWindows() {
        final String lnf = UIManager.getLookAndFeel().getClass().getName();
        return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(lnf) ||
                "com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel".equals(lnf);
    }

    /**
     * Returns whether the look and feel is the cross-platform (Metal) L&F.
     */
    public static boolean isMetal() {
        // Metal is detected as whatever class the platform reports as its cross-platform look and
        // feel.
        return UIManager.getCrossPlatformLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Returns whether the look and feel is a Synth based L&F.
     */
    public static boolean isSynth() {
        // Matches any class name containing "ynth", which covers both "Synth" and "synth".
        return UIManager.getLookAndFeel().getClass().getName().contains("ynth");
    }

}
