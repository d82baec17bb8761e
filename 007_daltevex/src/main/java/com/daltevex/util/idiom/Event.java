/*
 * Event contract whose single method returns the object that raised it.
 */
package com.daltevex.util.idiom;

/**
 * Event interface.
 *
 */
public interface Event {
    Object getSource();
}
