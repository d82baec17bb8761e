/*
 * Contract for a keyed settings store: raw lookups by full key, typed lookups built from a class
 * and value name with an optional middle key, change listeners, bulk copy or replacement from
 * another store or a Hashtable, and reloading defaults.
 */
package com.daltevex.data.settings;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

public interface Settings {

    public boolean hasValue(String key);

    /**
     * In SettingsStore, key is a middle segment, and a miss falls back to the entry built from
     * class and name alone.
     */
    public boolean hasValue(Class type, String key, String name);

    public boolean hasValue(Class type, String name);

    public Object getRaw(String key);

    public Color getColor(String key);

    public Object getValue(Class type, String key, String name);

    public Object getValueOrDefault(Class type, String key, String name, Object defaultObject);

    public Object getValue(Class type, String name);

    public Object getValueOrDefault(Class type, String name, Object defaultObject);


    public void addListener(SettingsListener listener);

    public void removeListener(SettingsListener listener);

    public void loadDefaults();

    public void setValue(Class type, String key, String name, Object value);

    public void setValue(String name, Object value);

    public void putAll(Settings settings);

    public Map getMap();

    public void replaceAll(Settings settings);

    public Object getOrDefault(String key, Object defaultObject);

    public void putAll(Hashtable hashtable);
}
