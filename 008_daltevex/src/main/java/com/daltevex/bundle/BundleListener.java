package com.daltevex.bundle;

/**
 * Hears when a bundle is rebuilt or extended.
 */
public interface BundleListener {
    void bundleChanged(BundleEvent event);
}
