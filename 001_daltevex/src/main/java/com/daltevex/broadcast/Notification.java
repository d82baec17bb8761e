/*
 * Empty marker type that Broadcaster takes as its listener argument.
 */
package com.daltevex.broadcast;

public interface Notification {
}
