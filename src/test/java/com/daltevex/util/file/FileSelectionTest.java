/*
 * Checks that file-selection controllers copy the chooser's selected file into the model. The load
 * controller takes only files that exist and stores null otherwise. The save controller takes any
 * file.
 */
package com.daltevex.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import javax.swing.JFileChooser;

import org.junit.Test;

public class FileSelectionTest {

    @Test
    public void loadControllerTakesOnlyExistingFilesSaveTakesAnyFile() throws Exception {
        File existing = File.createTempFile("offer", ".xls");
        existing.deleteOnExit();
        // Same folder, but a name that is never created, so this file does not exist.
        File missing = new File(existing.getParentFile(), "missing-" + existing.getName());

        SimpleSingleFileSelectionModel loadModel = new SimpleSingleFileSelectionModel();
        SingleFileSelectionView loadView = new SingleFileSelectionView(loadModel);
        // Building the controller links the view's chooser to the model, so setting the chooser's
        // selection updates the model at once.
        new LoadFileSelectionController(loadModel, loadView);
        JFileChooser chooser = loadView.getFileChooser();
        chooser.setSelectedFile(existing);
        assertEquals(existing, loadModel.getFile());
        chooser.setSelectedFile(missing);
        // A file that does not exist clears the load model to null.
        assertNull(loadModel.getFile());

        SimpleSingleFileSelectionModel saveModel = new SimpleSingleFileSelectionModel();
        SingleFileSelectionView saveView = new SingleFileSelectionView(saveModel);
        new SaveFileSelectionController(saveModel, saveView);
        saveView.getFileChooser().setSelectedFile(missing);
        // The save model accepts a file that does not exist yet.
        assertEquals(missing, saveModel.getFile());
    }
}
