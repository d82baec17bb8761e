package com.daltevex.util.resource;

/**
 * Listener for receiving changes in the resource bundle.
 */
public interface ResourceListener {
    /**
     * Called after the manager reloads its data, for example on a locale change.
     */
    void onResourceChange(ResourceEvent event);
}
