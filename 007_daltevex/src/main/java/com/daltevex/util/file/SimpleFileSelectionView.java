/*
 * Wraps a single file chooser that fills this component and starts in the working directory.
 * Filter and default-file calls pass straight through to it. Controllers reach the chooser through
 * getFileChooser and listen to it directly, so setting a default file or filter here also reaches
 * any model already wired to it.
 */
package com.daltevex.util.file;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.util.swing.MFileChooser;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This is a simple file selection view.
 *
 */
public class SimpleFileSelectionView extends FileSelectionView {

    private FileSelectionModel fileSelectionModel;

    private final JFileChooser fileChooser;

    public SimpleFileSelectionView(FileSelectionModel fileSelectionModel) {
        // Without a mode, only files can be chosen.
        this(fileSelectionModel, JFileChooser.FILES_ONLY);
    }

    public SimpleFileSelectionView(FileSelectionModel fileSelectionModel, int mode) {
        this.fileSelectionModel = fileSelectionModel;

        // The user.dir system property is the JVM's working directory, so the chooser opens where
        // the program was started.
        fileChooser = new MFileChooser(new File(System.getProperty("user.dir")));
        // JFileChooser accepts FILES_ONLY, DIRECTORIES_ONLY or FILES_AND_DIRECTORIES here and
        // throws IllegalArgumentException for any other value.
        fileChooser.setFileSelectionMode(mode);

        setLayout(new HorizontalProportionalLayoutManager());
        add(fileChooser, new RelativeProportionalConstraint());

        validate();
    }

    public void addFileFilter(FileFilter fileFilter) {
        // In Swing, adding a choosable filter also makes it the current filter, so the last filter
        // added is the one selected.
        fileChooser.addChoosableFileFilter(fileFilter);
    }

    public void setDefaultFile(File file) {
        // This fires a chooser property change, so an attached controller passes the file to its
        // model.
        fileChooser.setSelectedFile(file);
    }

    public void setDefaultFileFilter(FileFilter fileFilter) {
        fileChooser.setFileFilter(fileFilter);
    }

    public JFileChooser getFileChooser() {
        return fileChooser;
    }
}
