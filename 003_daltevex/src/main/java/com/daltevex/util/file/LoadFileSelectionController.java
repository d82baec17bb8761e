/*
 * Connects a JFileChooser to a file selection model for opening files: a listener on the chooser
 * pushes the current selection and filter into the model whenever any chooser property changes.
 * Only a file that exists, is readable and is not a directory is passed on; anything else clears
 * the model's file with null. Both constructors do this, each for its own model type.
 */
package com.daltevex.util.file;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

public class LoadFileSelectionController implements FileSelectionController {

    public LoadFileSelectionController(final FileSelectionModel fileSelectionModel, final FileSelectionView fileSelectionView) {
        final JFileChooser fileChooser = fileSelectionView.getFileChooser();

        fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
            // Runs for every chooser property, not only the selection, so the model can receive
            // the same file repeatedly; this here is the anonymous listener, not the controller.
            public void propertyChange(PropertyChangeEvent event) {
                final File file = fileChooser.getSelectedFile();
                if (file != null && !file.isDirectory() && file.exists() && file.canRead()) {
                    fileSelectionModel.setFile(this, fileChooser.getFileFilter(), file);
                } else {
                    fileSelectionModel.setFile(this, fileChooser.getFileFilter(), null);
                }
            }
        });
    }

    public LoadFileSelectionController(final SingleFileSelectionModel fileSelectionModel, final FileSelectionView fileSelectionView) {
        final JFileChooser fileChooser = fileSelectionView.getFileChooser();

        fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                final File file = fileChooser.getSelectedFile();
                if (file != null && !file.isDirectory() && file.exists() && file.canRead()) {
                    fileSelectionModel.setFile(fileChooser.getFileFilter(), file);
                } else {
                    fileSelectionModel.setFile(fileChooser.getFileFilter(), null);
                }
            }
        });
    }
}
