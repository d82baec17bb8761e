/*
 * Coordinator base whose getSelf simply returns this same instance.
 */
package com.daltevex.util.idiom;

public abstract class AbstractCoordinator implements Coordinator {

    public Coordinator getSelf() {
        return this;
    }
}
