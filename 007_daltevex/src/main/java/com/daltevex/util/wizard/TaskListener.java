package com.daltevex.util.wizard;

import com.daltevex.util.idiom.Listener;

/**
 * Task listener that listens for task events.
 *
 * @see TaskEvent
 */
public interface TaskListener extends Listener {
    /**
     * Task was completed.
     *
     * @param event the task event
     */
    void taskCompleted(TaskEvent event);

    /**
     * Task was aborted.
     *
     * @param event the task event
     */
    void taskAborted(TaskEvent event);
}
