/*
 * Keeps one selected file and its filter, and calls each registered listener synchronously, in
 * registration order, after every setFile call.
 */
package com.daltevex.util.file;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * This is a simple file selection model.
 *
 */
public class SimpleFileSelectionModel implements FileSelectionModel {

    /**
     * The loop re-reads size() on each pass, so a listener added during notification is still
     * called in that same pass.
     */
    private final Vector listeners;

    private File file;
    private FileFilter fileFilter;

    public SimpleFileSelectionModel() {
        listeners = new Vector();
    }

    public FileFilter getFileFilter() {
        return fileFilter;
    }

    public File getFile() {
        return file;
    }

    /**
     * Both fields are replaced before listeners run, so they read the new values through the
     * event's model; setting the same file again still notifies.
     */
    public void setFile(Object source, FileFilter fileFilter, File file) {
        this.fileFilter = fileFilter;
        this.file = file;
        notifySelectionChanged(new FileSelectionEvent(source, this));
    }

    public void addSelectionListener(FileSelectionListener listener) {
        // Duplicates are kept, so a listener added twice is called twice, and one removeElement
        // drops only its first copy.
        listeners.addElement(listener);
    }

    public void removeSelectionListener(FileSelectionListener listener) {
        listeners.removeElement(listener);
    }

    protected void notifySelectionChanged(FileSelectionEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            FileSelectionListener listener = (FileSelectionListener) listeners.elementAt(i);
            listener.selectionChanged(event);
        }
    }
}
