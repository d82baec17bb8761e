package com.daltevex.util.file;

import java.io.File;

/**
 * Helpers for file names and their suffixes (the text after the last dot).
 */
public final class FileHelper {

    private FileHelper() {
    }

    /**
     * @return the text after the last dot of the file name, or null if the name has no dot
     */
    public static String getSuffix(File file) {
        return getSuffix(file.getName());
    }

    /**
     * @return the text after the last dot of the last path element, or null if it has no dot
     */
    public static String getSuffix(String name) {
        name = getFileName(name);
        int i = name.lastIndexOf('.');
        return i < 0 ? null : name.substring(i + 1);
    }

    /**
     * @return the file itself if its name ends in "." + suffix (ignoring case), else the file with
     * that ending added
     */
    public static File addSuffix(File file, String suffix) {
        if (file.getName().toLowerCase().endsWith("." + suffix.toLowerCase())) {
            return file;
        }
        return new File(file.getPath() + "." + suffix);
    }

    /**
     * @return the file name without the ending "." + suffix (ignoring case), if it has it
     */
    public static String removeSuffix(File file, String suffix) {
        String name = file.getName();
        if (name.toLowerCase().endsWith("." + suffix.toLowerCase())) {
            return name.substring(0, name.length() - suffix.length() - 1);
        }
        return name;
    }

    /**
     * @return the last element of the path without its suffix
     */
    public static String getName(String path) {
        String name = getFileName(path);
        int i = name.lastIndexOf('.');
        return i < 0 ? name : name.substring(0, i);
    }

    /**
     * @return the path without its last element, or "" if it has only one
     */
    public static String getPath(String path) {
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
        return i < 0 ? "" : path.substring(0, i);
    }

    private static String getFileName(String path) {
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
        return path.substring(i + 1);
    }
}
