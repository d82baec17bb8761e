/*
 * Links the chooser of a file selection view to a file selection model for opening files. On every
 * chooser property change, the model gets the chooser's current filter. It also gets the selected
 * file, but only when that file is an existing, readable non-directory; otherwise it gets null.
 */
package com.daltevex.util.file;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * This class defines a file selection controller for loading / opening files.
 *
 */
public class LoadFileSelectionController implements FileSelectionController {
    public LoadFileSelectionController(final FileSelectionModel fileSelectionModel, final FileSelectionView fileSelectionView) {
        final JFileChooser fileChooser = fileSelectionView.getFileChooser();

        // Any property firing triggers this, not only the selected file, so changing the filter
        // alone also rewrites the model and notifies its listeners.
        fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                File file = fileChooser.getSelectedFile();
                // For example, a directory, or a typed name that doesn't exist yet, clears the
                // model's file to null.
                if (file != null && !file.isDirectory() && file.exists() && file.canRead()) {
                    // this is the anonymous listener, so events carry it as their source, not the
                    // controller.
                    fileSelectionModel.setFile(this, fileChooser.getFileFilter(), file);
                } else {
                    fileSelectionModel.setFile(this, fileChooser.getFileFilter(), null);
                }
            }
        });

        fileChooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        });

    }
}
