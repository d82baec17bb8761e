/*
 * Supplies the default-value forms of getValue: each asks isAvailable with the same arguments,
 * then either calls the matching getValue, which throws when nothing is found, or returns the
 * given default.
 */
package com.daltevex.data.properties;

public abstract class AbstractPropertiesModel implements PropertiesModel {
    public Object getValue(final Class cl, final String name, final String property, final Object defaultValue) {
        if (isAvailable(cl, name, property)) {
            return getValue(cl, name, property);
        } else {
            return defaultValue;
        }
    }

    public Object getValue(final Class cl, final String property, final Object defaultValue) {
        if (isAvailable(cl, property)) {
            return getValue(cl, property);
        } else {
            return defaultValue;
        }
    }
}
