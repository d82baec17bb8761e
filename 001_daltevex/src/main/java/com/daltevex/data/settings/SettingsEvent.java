/*
 * Immutable record of one settings change, holding the store and optionally the changed key with
 * its new and old values; the one-argument form leaves all three null to mark a bulk change.
 */
package com.daltevex.data.settings;

public class SettingsEvent {
    public SettingsEvent(Settings source) {
        this(source, null, null, null);
    }

    public SettingsEvent(Settings source, String key, Object newValue, Object oldValue) {
        this.source = source;
        this.key = key;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    public Settings getSource() { return source; }

    private final Settings source;
    private final String key;
    private final Object newValue;
    private final Object oldValue;
}
