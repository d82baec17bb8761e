/*
 * Repeats a mouse press while it runs. Once started, the thread waits the initial delay and then
 * calls the listener's mousePressed with the same event. It repeats the call every delay
 * milliseconds until doStop sets the shared volatile flag. The calls run on this thread, not on
 * the AWT event thread.
 */
package com.daltevex.util.awt;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class AutomouseTimer extends Thread {
    private final Component component;
    private final java.awt.Rectangle selectedRectangle;
    private final MouseListener mouseListener;
    private final MouseEvent mouseEvent;
    private final int initialDelay;
    private final int delay;
    private volatile boolean stopped;

    public AutomouseTimer(Component component, java.awt.Rectangle selectedRectangle, MouseListener mouseListener, MouseEvent me, int initialDelay, int delay) {
        this.component = component;
        this.selectedRectangle = selectedRectangle;
        this.mouseListener = mouseListener;
        this.mouseEvent = me;
        this.initialDelay = initialDelay;
        this.delay = delay;
        stopped = false;
    }

    public void run() {
        // Work happens only when this runs as its own thread after start(); a direct call from
        // another thread returns at once.
        if (Thread.currentThread() == this) {
            try {
                // Wait the initial delay before posting the first event
                sleep(initialDelay);
                postMouseEvent();
            } catch (InterruptedException ie) {}
            // An interrupt only cuts the current sleep short, and the loop ends only when stopped
            // is set.
            while (!stopped) {
                // Post mouse event
                try {
                    sleep(delay);
                    postMouseEvent();
                } catch (InterruptedException ie) {}
            }
        }
    }

    public void postMouseEvent() {
        if (!stopped) {
            mouseListener.mousePressed(mouseEvent);
        }
    }

    public void doStop() {
        stopped = true;
    }
}
