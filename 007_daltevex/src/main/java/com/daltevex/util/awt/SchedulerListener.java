/*
 * Callback that SimpleScheduler invokes on its own thread each time it fires.
 */
package com.daltevex.util.awt;

public interface SchedulerListener {
    public void schedulerTriggered();
}
