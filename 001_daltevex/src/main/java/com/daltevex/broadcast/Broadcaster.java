/*
 * Declares a source that is iterable and accepts Notification listeners.
 */
package com.daltevex.broadcast;

public interface Broadcaster extends Iterable {
    void addListener(Notification listener);
}
