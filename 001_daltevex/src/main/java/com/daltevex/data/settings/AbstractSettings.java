/*
 * Implements both default-returning lookups by checking hasValue first and calling getValue only
 * when it reports a value. An absent entry then yields the caller's default, and subclasses supply
 * the plain lookups.
 */
package com.daltevex.data.settings;

/**
 * Abstract {@link Settings} implementation with default functionality.
 */
public abstract class AbstractSettings implements Settings {

    @Override
    public Object getValueOrDefault(Class type, String key, String valueName, Object defaultValue) {
        if (hasValue(type, key, valueName))
            return getValue(type, key, valueName);
        return defaultValue;
    }

    @Override
    public Object getValueOrDefault(Class type, String valueName, Object defaultValue) {
        if (hasValue(type, valueName))
            return getValue(type, valueName);
        return defaultValue;
    }
}
