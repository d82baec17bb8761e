package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file selection model that is itself the source of its changes.
 */
public interface SingleFileSelectionModel extends FileSelectionModel {

    void setFile(FileFilter fileFilter, File file);
}
