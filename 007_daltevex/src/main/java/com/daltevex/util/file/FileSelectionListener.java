package com.daltevex.util.file;

/**
 * Is told when the file of a {@link FileSelectionModel} changes.
 */
public interface FileSelectionListener {

    void selectionChanged(FileSelectionEvent event);
}
