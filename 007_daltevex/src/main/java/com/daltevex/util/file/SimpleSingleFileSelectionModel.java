package com.daltevex.util.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SimpleSingleFileSelectionModel extends SimpleFileSelectionModel implements SingleFileSelectionModel {

    /**
     * Sets the file with this model as the source of the event.
     */
    public void setFile(FileFilter fileFilter, File file) {
        setFile(this, fileFilter, file);
    }
}
