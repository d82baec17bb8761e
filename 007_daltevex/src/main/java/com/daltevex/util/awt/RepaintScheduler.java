/*
 * Debounces repaint requests for any AWT component. A worker thread waits until scheduleRepaint
 * releases it, then counts down the delay, restarting whenever another request arrives. Once a
 * delay passes quietly, the worker calls component.repaint and blocks at lockMutex again. The
 * thread starts locked, so requests made before start() are kept as one pending release.
 */
package com.daltevex.util.awt;

import com.daltevex.util.logging.Logging;

import java.awt.Component;

public class RepaintScheduler extends Thread {
    private final Component component;
    private final int delay;
    private boolean isLocked;
    private boolean isAborted;
    private volatile boolean isScheduled;
    private boolean isMutexed;
    private Object mutex;
    private Object lockMutex;
    private Object timerMutex;

    public RepaintScheduler(Component component, int delay) {
        this.component = component;
        this.delay = delay;
        isLocked = true;
        isScheduled = false;
        isAborted = false;
        isMutexed = false;
        mutex = new Object();
        lockMutex = new Object();
        timerMutex = new Object();
    }

    public void run() {
        if (Thread.currentThread() == this) {
            while (true) {
                lock();
                queueRepaint();
                try {
                    synchronized(mutex) {
                        while (isMutexed) {
                            mutex.wait();                   
                        }
                    }
                    repaint(); 
                } 
                catch (Exception e) {
                    Logging.getInstance().process(e);
                }
            }
        }
    }

    /**
     * The volatile isScheduled is read outside timerMutex. A pending countdown is restarted;
     * otherwise the worker is released, and repeated releases before it runs merge into one.
     */
    public void scheduleRepaint() {
        if (isScheduled) {
            postponeRepaint();
        }
        else
        {
            unLock();
        }
    }

    private void queueRepaint() {
        // Schedule repaint according to our delay.
        try {
            synchronized (timerMutex) {
                isScheduled = true;
                while(isScheduled) {
                    // With a positive delay this returns on timeout or on a postpone's notify;
                    // isAborted alone tells them apart and sends the loop around for another full
                    // delay.
                    timerMutex.wait(delay);
                    if(!isAborted) {
                        synchronized(mutex) {
                            isMutexed = false;
                            mutex.notifyAll();
                            isScheduled = false;
                        }                                           
                    }
                    else
                    {
                        isAborted = false;
                    }
                }
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
        }
    }

    private void postponeRepaint() {
        synchronized (timerMutex) {
            isAborted = true;
            timerMutex.notify();
        }
    }

    private void lock() {
        // Wait if a thread is already using. Continue otherwise.
        synchronized (lockMutex) {
            // The loop guards against spurious wake-ups; after passing, isLocked is set again so
            // the next cycle needs a new release.
            while (isLocked) {
                try {
                    lockMutex.wait();
                } catch (Exception e) {}
            }
            isLocked = true;
        }
    }

    private void unLock() {
        synchronized (lockMutex) {
            isLocked = false;
            lockMutex.notifyAll();
        }
    }

    private void repaint() {
        component.repaint();
    }
}
