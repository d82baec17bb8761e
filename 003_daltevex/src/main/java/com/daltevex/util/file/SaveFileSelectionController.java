/*
 * Pushes a JFileChooser's current selection and file filter into a SingleFileSelectionModel for
 * saving, re-reading both whenever any chooser property changes.
 */
package com.daltevex.util.file;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

public class SaveFileSelectionController implements FileSelectionController {

    public SaveFileSelectionController(final SingleFileSelectionModel fileSelectionModel, final FileSelectionView fileSelectionView) {
        final JFileChooser fileChooser = fileSelectionView.getFileChooser();

        fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                final File file = fileChooser.getSelectedFile();
                // Unlike the load controller, the file need not exist or be readable; only a null
                // selection or a directory clears the model's file.
                if (file != null && !file.isDirectory()) {
                    fileSelectionModel.setFile(fileChooser.getFileFilter(), file);
                } else {
                    fileSelectionModel.setFile(fileChooser.getFileFilter(), null);
                }
            }
        });
    }
}
