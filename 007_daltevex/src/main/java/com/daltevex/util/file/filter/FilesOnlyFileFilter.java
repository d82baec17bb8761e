/*
 * Wraps a Swing file filter so that directories are always rejected and every other file is
 * decided by the wrapped filter's accept method.
 */
package com.daltevex.util.file.filter;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * This class decorates a file filter so it accepts only files.
 *
 */
public class FilesOnlyFileFilter implements java.io.FileFilter {
    /**
     * Must not be null, since accept calls it for every non-directory.
     */
    private final FileFilter fileFilter;

    public FilesOnlyFileFilter(FileFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return false;
        } else {
            if (fileFilter.accept(f)) {
                return true;
            }
        }
        return false;
    }

}
