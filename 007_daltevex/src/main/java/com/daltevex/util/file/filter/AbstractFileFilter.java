package com.daltevex.util.file.filter;

import com.daltevex.util.file.FileHelper;

import java.io.File;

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
        // With directories disallowed, a directory falls through and is judged by its suffix like
        // a file.
        boolean accept = f.isDirectory() && allowDirectories;
        if (!accept) {
            String suffix = FileHelper.getSuffix(f);
            // A null suffix rejects the file. Example: a suffix "CSV" matches extension "csv".
            if (suffix != null) {
                accept = suffix.compareToIgnoreCase(getExtension()) == 0;
            }
        }
        return accept;
    }
    public abstract String getExtension();

    //The description of this filter
    public abstract String getDescription();
}
