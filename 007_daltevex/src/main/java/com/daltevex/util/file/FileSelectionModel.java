package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This class defines a model of a selected file.
 *
 */
public interface FileSelectionModel {
    FileFilter getFileFilter();
    File getFile();

    /**
     * A null file means the current choice is unusable; the filter is recorded even then.
     */
    void setFile(Object sender, FileFilter fileFilter, File file);

    void addSelectionListener(FileSelectionListener listener);
    void removeSelectionListener(FileSelectionListener listener);
}
