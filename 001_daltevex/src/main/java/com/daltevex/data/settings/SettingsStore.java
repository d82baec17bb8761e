/*
 * Keeps settings in a Hashtable whose keys are either plain strings or names built from class
 * name, optional middle key and value name joined by dots. Constructors fill it from a
 * ResourceBundle, a DataModel table, or a URL loaded into such a table, and SettingsTables
 * converts the table rows. Every mutator notifies the registered listeners synchronously through
 * fire. writeExternal and readExternal carry only the table, tagged with a version number.
 */
package com.daltevex.data.settings;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class SettingsStore extends AbstractSettings implements Externalizable {

    /**
     * Copies every bundle entry as-is, so values keep whatever object type the bundle holds.
     */
    public SettingsStore(ResourceBundle bundle) {
        Enumeration it = bundle.getKeys();

        this.values = new Hashtable();
        while (it.hasMoreElements()) {
            String key = (String) it.nextElement();
            Object value = bundle.getObject(key);
            this.values.put(key, value);
        }

        this.listeners = new Vector();
    }

    public SettingsStore(DataModel settingsTable) {
        this.listeners = new Vector();
        this.values = new Hashtable();

        // A null table leaves the store empty rather than failing.
        if (settingsTable != null) {
            SettingsTables.fromTable(this, settingsTable);
        }
    }

    public SettingsStore(URL baseUrl) {
        this(DataModels.load(baseUrl));
        // The URL is stored only after the delegated constructor has loaded it, and loadDefaults
        // later reloads from this same URL.
        this.baseUrl = baseUrl;
    }

    public SettingsStore() {
        values = new Hashtable();
        listeners = new Vector();
    }

    /**
     * Rows read again overwrite matching keys through putAll, but keys absent from the table stay;
     * listeners get the bulk event fired by putAll and then a second one.
     */
    public void loadDefaults() {
        DataModel settingsTable = DataModels.load(baseUrl);
        SettingsTables.fromTable(this, settingsTable);

        fire(new SettingsEvent(this));
    }

    public boolean hasValue(String key) {
        if (this.values.get(key) != null) {
            return true;
        }
        return false;
    }

    /**
     * True if either the keyed name or the class-level fallback exists; for String.class, key
     * "title" and name "font" it checks java.lang.String.title.font, then java.lang.String.font.
     */
    public boolean hasValue(Class type, String key, String valueName) {
        if ((key != null && this.values.get(type.getName() + "." + key + "." + valueName) != null) || this.values.get(type.getName() + "." + valueName) != null)
            return true;
        return false;
    }

    public boolean hasValue(Class type, String valueName) {
        if (this.values.get(type.getName() + "." + valueName) != null) {
            return true;
        }
        return false;
    }

    public Object getRaw(String key) {
        return this.values.get(key);
    }

    public Object getOrDefault(String key, Object defaultObject) {
        if (values.containsKey(key)) {
            Object o = values.get(key);
            if (o == null)
                throw new RuntimeException("Cannot find value for " + key);
            return o;
        } else
            return defaultObject;
    }

    /**
     * Casts whatever is stored under the key, so a non-Color value fails with ClassCastException
     * and a missing one returns null.
     */
    public Color getColor(String key) {
        return (Color) getRaw(key);
    }

    /**
     * Prefers the keyed entry and falls back to class plus name, matching the three-argument
     * hasValue. When neither exists it throws, and with a null key the message shows a literal
     * null segment.
     */
    public Object getValue(Class type, String key, String valueName) {
        Object result = null;

        if (key != null && this.values.get(type.getName() + "." + key + "." + valueName) != null) {
            result = this.values.get(type.getName() + "." + key + "." + valueName);
        } else if (this.values.get(type.getName() + "." + valueName) != null) {
            result = this.values.get(type.getName() + "." + valueName);
        }

        if (result == null) {
            throw new RuntimeException("Cannot find value for " + type.getName() + "." + key + "." + valueName);
        }

        return result;
    }

    public Object getValue(Class type, String valueName) {
        Object result = this.values.get(type.getName() + "." + valueName);
        if (result == null) {
            throw new RuntimeException("Cannot find value for " + type.getName() + "." + valueName);
        }

        return result;
    }

    /**
     * Fires a change event only when the key is new or the value differs by equals, so setting the
     * same value again is silent.
     */
    public void setValue(Class type, String key, String valueName, Object completeValue) {
        String completeName = type.getName() + "." + key + "." + valueName;

        if (values.containsKey(completeName)) {
            Object oldValue = values.get(completeName);
            if (!completeValue.equals(oldValue)) {
                values.put(completeName, completeValue);
                fire(new SettingsEvent(this, completeName, completeValue, oldValue));
            }
        } else {
            values.put(completeName, completeValue);
            fire(new SettingsEvent(this, completeName, completeValue, null));
        }
    }

    public void setValue(String valueName, Object completeValue) {
        if (values.containsKey(valueName)) {
            Object oldValue = values.get(valueName);
            // A null value deletes the entry, since a Hashtable cannot hold null values.
            if (completeValue == null || !completeValue.equals(oldValue)) {
                if (completeValue == null) {
                    values.remove(valueName);
                } else {
                    values.put(valueName, completeValue);
                }
                fire(new SettingsEvent(this, valueName, completeValue, oldValue));
            }
        } else {
            // Setting null on an absent key stores nothing but still fires an event.
            if (completeValue != null) {
                values.put(valueName, completeValue);
            }
            fire(new SettingsEvent(this, valueName, completeValue, null));
        }

        // Every call ends with a bulk event as well, so a real change reaches listeners twice.
        fire(new SettingsEvent(this));
    }

    public void putAll(Settings settings) {
        this.values.putAll(settings.getMap());
        fire(new SettingsEvent(this));
    }

    public void putAll(Hashtable hashtable) {
        this.values.putAll(hashtable);
        fire(new SettingsEvent(this));
    }

    /**
     * Copies into a fresh table and swaps it in, so later edits to the other store's map do not
     * show here.
     */
    public void replaceAll(Settings settings) {
        Hashtable theHashtable = new Hashtable();
        theHashtable.putAll(settings.getMap());
        this.values = theHashtable;
        fire(new SettingsEvent(this));
    }

    /**
     * Returns the live table, so callers that modify it bypass the listeners.
     */
    public Map getMap() {
        return this.values;
    }

    
    public void addListener(SettingsListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(SettingsListener listener) {
        listeners.removeElement(listener);
    }

    private void fire(SettingsEvent evt) {
        for (SettingsListener settingsListener : (Vector<SettingsListener>) listeners) {
            settingsListener.propertyChanged(evt);
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // The version tag read back by readExternal; only a positive tag makes it read the table.
        out.writeInt(10000);
        out.writeObject(this.values);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        if (version > 0) {
            this.values = (Hashtable) in.readObject();
        }

    }

    static final long serialVersionUID = 2877230954486493251L;

    @Override
    public String toString() {
        return getClass().getName() + "[hashtable=" + this.values + "]";
    }
    /**
     * writeExternal does not write the listeners or baseUrl, so a deserialized store has only what
     * the no-argument constructor sets up.
     */
    private Vector listeners;
    private Hashtable values;

    private URL baseUrl = null;
}
