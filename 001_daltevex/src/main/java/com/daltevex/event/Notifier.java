package com.daltevex.event;

/**
 * Marker interface for observables.
 */
public interface Notifier extends Observable {
}
