/*
 * Links a view's file chooser to a file selection model for saving: on each chooser property
 * change the model receives the current filter and the selected file, or null.
 */
package com.daltevex.util.file;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * This class defines a file selection controller for saving files.
 *
 */
public class SaveFileSelectionController implements FileSelectionController {
    public SaveFileSelectionController(final FileSelectionModel fileSelectionModel, final FileSelectionView fileSelectionView) {
        final JFileChooser fileChooser = fileSelectionView.getFileChooser();

        fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                File file = fileChooser.getSelectedFile();
                // Existence and readability aren't checked here, so a new name to save under is
                // kept; only null and directories clear it.
                if (file != null && !file.isDirectory()) {
                    fileSelectionModel.setFile(this, fileChooser.getFileFilter(), file);
                } else {
                    fileSelectionModel.setFile(this, fileChooser.getFileFilter(), null);
                }
            }
        });

    }
}
