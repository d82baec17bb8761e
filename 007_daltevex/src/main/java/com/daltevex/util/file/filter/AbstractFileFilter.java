package com.daltevex.util.file.filter;

import java.io.File;
import java.net.URL;

import javax.swing.filechooser.FileFilter;

/**
 * This is an abstract class for a file filter.
 *
 */
public abstract class AbstractFileFilter extends FileFilter implements java.io.FileFilter {
    /**
     * Defaults to true, so the no-argument constructor lets directories through for browsing.
     */
    private boolean allowDirectories = true;

    public AbstractFileFilter() {
    }

    public AbstractFileFilter(boolean allowDirectories) {
        this.allowDirectories = allowDirectories;
    }

    //Accept directories (if allowed) and all files of type extension.
    public boolean accept(File f) {
        // With directories disallowed, a directory falls through and is judged by its name like
        // a file.
        boolean accept = f.isDirectory() && allowDirectories;
        return accept || accept(f.getName());
    }

    /**
     * Accepts a URL whose path ends in one of the extensions.
     */
    public boolean accept(URL url) {
        return accept(url.getPath());
    }

    /**
     * Matches the name ending, ignoring case, so that multi-part extensions such as "csv.gz" match
     * too. Example: "A.CSV" matches extension "csv".
     */
    private boolean accept(String name) {
        name = name.toLowerCase();
        for (String extension : getExtensions()) {
            if (name.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The extension of filters that have one; by default the default extension.
     */
    public String getExtension() {
        return getDefaultExtension();
    }

    /**
     * All extensions, without the dot; by default the one extension.
     */
    public String[] getExtensions() {
        return new String[] { getExtension() };
    }

    /**
     * The extension added to a file name that has none of them; by default the first extension.
     */
    public String getDefaultExtension() {
        return getExtensions()[0];
    }

    /**
     * The name of the file type; by default the description.
     */
    public String getName() {
        return getDescription();
    }

    //The description of this filter: by default the name followed by the extensions
    public String getDescription() {
        StringBuilder description = new StringBuilder(getName()).append(" (");
        String[] extensions = getExtensions();
        for (int i = 0; i < extensions.length; i++) {
            description.append(i > 0 ? ", *." : "*.").append(extensions[i]);
        }
        return description.append(')').toString();
    }
}
