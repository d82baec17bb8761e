/*
 * Abstract wizard task for picking a file to load. Subclasses supply the chosen file, the file
 * filters offered, the active filter and the default one, and the selection view.
 */
package com.daltevex.util.wizard;

import com.daltevex.util.file.FileSelectionView;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A task that selects an existing file to load.
 */
public abstract class LoadFileSelectionTaskModel extends AbstractTaskModel {
    public abstract File getFile();

    public abstract FileFilter getFileFilter();

    public abstract void addFileFilter(FileFilter fileFilter);

    public abstract void setFileFilter(FileFilter fileFilter);

    public abstract void setDefaultFileFilter(FileFilter defaultFileFilter);

    public abstract FileSelectionView getFileSelectionView();
}
