package com.daltevex.bundle;

import java.util.EventObject;

/**
 * Tells that the properties of a bundle changed.
 */
public class BundleEvent extends EventObject {
    private final Bundle bundle;

    public BundleEvent(Object source, Bundle bundle) {
        super(source);
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
