package com.daltevex.util.swing;

/**
 * A component that frees its own resources when ComponentCleaner cleans it.
 */
public interface Disposable {
    void dispose();
}
