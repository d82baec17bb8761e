package com.daltevex.util.file;

/**
 * This class represents an event of a file selection model.
 *
 */
public class FileSelectionEvent {
    private final Object source;
    /**
     * This is the live model, not a copy, so listeners read whatever file and filter it holds at
     * the time.
     */
    private final FileSelectionModel selectionModel;

    /**
     * The source may be any object; the controllers pass their own listener instance.
     */
    public FileSelectionEvent(Object source, FileSelectionModel selectionModel) {
        this.source = source;
        this.selectionModel = selectionModel;
    }

    public Object getSource() {
        return source;
    }

    public FileSelectionModel getSelectionModel() {
        return selectionModel;
    }
}
