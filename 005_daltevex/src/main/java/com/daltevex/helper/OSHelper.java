package com.daltevex.helper;

/**
 * Facts about the running Java platform.
 */
public class OSHelper {

    /**
     * Whether the Java specification version is 1.8 or above ("1.8", "9", "17" ...).
     */
    public static boolean isJdk8Above() {
        String version = System.getProperty("java.specification.version");
        if (version.startsWith("1.")) {
            return Integer.parseInt(version.substring(2)) >= 8;
        }
        return true;
    }
}
