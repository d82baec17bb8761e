package com.daltevex.event;

/**
 * General purpose event interface.
 *
 * @see Listener
 */
public interface Event {
}
