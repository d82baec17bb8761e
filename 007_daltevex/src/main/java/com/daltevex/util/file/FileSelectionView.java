package com.daltevex.util.file;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This class defines a view to select a file.
 *
 */
public abstract class FileSelectionView extends JComponent {
    /**
     * Returns the contained file chooser.
     *
     * @return  the file chooser.
     */
    public abstract JFileChooser getFileChooser();

    /**
     * Adds a file filter.
     *
     * @param fileFilter    the file filter.
     */
    public abstract void addFileFilter(FileFilter fileFilter);

    /**
     * Sets the default file.
     *
     * @param f the default file
     */
    public abstract void setDefaultFile(File f);

    /**
     * Sets the default file filter.
     *
     * @param fileFilter    the default file filter
     */
    public abstract void setDefaultFileFilter(FileFilter fileFilter);
}
