package com.daltevex.util.compatibility;

/**
 * Platform Compatibility Helper.
 */
public class CompatibilityHelper {

    /**
     * Cached result, null until isMac first runs.
     */
    static Boolean isMac = null;

    /**
     * Returns whether the software is running on a Macintosh computer.
     *
     * @return whether the software is running on a Macintosh computer
     */
    public static boolean isMac() {
        if (null == isMac) {
            try {
                // The test is only whether the mrj.version system property is set.
                isMac = new Boolean(System.getProperty("mrj.version") != null);
            } catch (Exception _E) {
                // getProperty can throw SecurityException; any failure counts as not a Mac.
                isMac = Boolean.FALSE;
            }
        }

        return isMac;
    }

}
