package com.daltevex.util.swing;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread, then finished() on the event dispatch thread.
 */
public abstract class SwingWorker {
    private Object value;
    private Thread thread;

    public abstract Object construct();

    /**
     * Called on the event dispatch thread once construct() has returned.
     */
    public void finished() {
    }

    public void start(int priority) {
        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    setValue(construct());
                } finally {
                    synchronized (SwingWorker.this) {
                        thread = null;
                    }
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        finished();
                    }
                });
            }
        });
        thread.setPriority(priority);
        thread.start();
    }

    private synchronized void setValue(Object value) {
        this.value = value;
    }

    /**
     * Waits for construct() to end and returns its value, or null when interrupted.
     */
    public Object get() {
        while (true) {
            Thread t;
            synchronized (this) {
                t = thread;
                if (t == null) {
                    return value;
                }
            }
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    public synchronized void interrupt() {
        if (thread != null) {
            thread.interrupt();
        }
        thread = null;
    }
}
