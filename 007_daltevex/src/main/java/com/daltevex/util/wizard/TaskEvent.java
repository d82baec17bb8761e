package com.daltevex.util.wizard;

import com.daltevex.util.idiom.Event;

/**
 * Event for task events.
 *
 * @see TaskListener
 * @see TaskModel
 */
public class TaskEvent implements Event {
    private final Object source;
    private final TaskModel taksModel;

    /**
     * Constructs a new task event.
     *
     * @param source the source of the event
     * @param taksModel the changed model
     */
    public TaskEvent(Object source, TaskModel taksModel) {
        // Both references are stored as given, with no null checks, so either getter may return
        // null if null was passed in.
        this.source = source;
        this.taksModel = taksModel;
    }

    /**
     * Gets the source of the event.
     *
     * @return event source
     */
    public Object getSource() {
        return source;
    }

    /**
     * Gets the changed model.
     *
     * @return task model
     */
    public TaskModel getTaksModel() {
        return taksModel;
    }
}
