/*
 * Keeps named property values in a Hashtable and notifies registered listeners when a value
 * changes. Keys are either plain names or compound keys built from the class name, an optional
 * instance name and the property, joined by dots. The constructors fill the table from a
 * ResourceBundle, a URL, a DataModel or parallel arrays. The URL and DataModel forms, like reload,
 * pass through PropertiesHelper.load, which calls back into setValues. Externalizable support
 * writes only a version number and the table.
 */
package com.daltevex.data.properties;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.reader.TabDataReader;

import java.awt.Color;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Reader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class SimplePropertiesModel extends AbstractPropertiesModel implements Externalizable {
    static final long serialVersionUID = 2877230954486493251L;
    /**
     * Hashtable stores no null keys or values, so get() returning null always means the key is
     * absent.
     */
    private Hashtable hashtable; //Hashtable<String, Object>
    /**
     * This list is not serialized. Deserialization runs the public no-arg constructor, which
     * creates it empty.
     */
    private Vector listeners; //Vector<PropertiesListener>

    /**
     * Copies each bundle key and its value. No event is fired because no listener can be
     * registered yet.
     */
    public SimplePropertiesModel(ResourceBundle rb) {
        Enumeration enumeration = rb.getKeys();
        hashtable = new Hashtable();
        while(enumeration.hasMoreElements()){
            String key = (String)enumeration.nextElement();
            Object value = rb.getObject(key);
            hashtable.put(key, value);
        }
        listeners = new Vector();
    }


    /**
     * url is stored so that reload() can read from it again. listeners must exist before load
     * runs, because load calls setValues, which notifies listeners.
     */
    public SimplePropertiesModel(URL argUrl) {
        hashtable = new Hashtable();
        url = argUrl;
        listeners = new Vector();
        PropertiesHelper.load(this, DataHelper.loadTxt(argUrl));
    }


    /**
     * Same ordering rule as the URL constructor. A null DataModel gives an empty model.
     */
    public SimplePropertiesModel(DataModel properties) {
        listeners = new Vector();
        hashtable = new Hashtable();
        if (properties != null)
            PropertiesHelper.load(this, properties);
    }

    public SimplePropertiesModel(String[] name, Object[] value) {
        hashtable = new Hashtable();
        // Only pairs up to the shorter array are copied; for example, 3 names and 2 values store 2
        // entries. A null name or value makes Hashtable throw NullPointerException.
        for (int i = 0, iSize = Math.min(name.length, value.length); i < iSize; i++) {
            hashtable.put(name[i], value[i]);
        }
        listeners = new Vector();
    }

    private void load(Reader in) {
        DataModel properties = new SimpleDataModel(new TabDataReader(in));
        PropertiesHelper.load(this, properties);
    }

    /**
     * Also the constructor that Externalizable deserialization requires.
     */
    public SimplePropertiesModel() {
        hashtable = new Hashtable();
        listeners = new Vector();
    }

    /**
     * This merges into the existing table and keeps any keys the reader lacks. Listeners receive
     * the event from setValues inside load and then this second one.
     */
    public void reload(Reader in) {
            load(in);
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * This reads again from the URL given at construction.
     */
    public void reload() {
        PropertiesHelper.load(this, DataHelper.loadTxt(url));
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    public boolean isAvailable(final String property) {
        return (hashtable.get(property) != null);
    }

    /**
     * Tries the instance key first and then falls back to the class-wide key; for cl =
     * String.class, name "eye" and property "Depth", it checks "java.lang.String.eye.Depth" and
     * then "java.lang.String.Depth".
     */
    public boolean isAvailable(Class cl, final String name, final String property) {
        boolean result = (name != null && hashtable.get(cl.getName() + "." + name + "." + property) != null);
        return result || (hashtable.get(cl.getName() + "." + property) != null);
    }

    public boolean isAvailable(Class cl, final String property) {
        return hashtable.get(cl.getName() + "." + property) != null;
    }

    /**
     * A missing key returns null, unlike the class-based overloads, which throw.
     */
    public Object getValue(final String property) {
        Object result = hashtable.get(property);
        return result;
    }

    public Object getValue(final String property, final Object defaultValue) {
        if (hashtable.containsKey(property)) {
            Object result = hashtable.get(property);
            if (result == null) {
                throw new RuntimeException("Cannot find value for " + property);
            }
            return result;
        } else {
            return defaultValue;
        }
    }


    /**
     * Returns null for a missing key and throws ClassCastException when the stored value is not a
     * Color.
     */
    public Color getColor(final String property) {
        return (Color) getValue(property);
    }

    /**
     * Uses the same two-step lookup as the three-argument isAvailable, and throws RuntimeException
     * when neither key exists.
     */
    public Object getValue(Class cl, final String name, final String property) {
        Object result = null;
        if ((name != null) && (hashtable.get(cl.getName() + "." + name + "." + property) != null)) {
            result = hashtable.get(cl.getName() + "." + name + "." + property);
        } else if (hashtable.get(cl.getName() + "." + property) != null) {
            result = hashtable.get(cl.getName() + "." + property);
        }
        if (result == null) {
            throw new RuntimeException("Cannot find value for " + cl.getName() + "." + name + "." + property);
        }
        return result;
    }

    /**
     * Has no instance-level fallback and throws when the class-wide key is missing.
     */
    public Object getValue(Class cl, final String property) {
        Object result = hashtable.get(cl.getName() + "." + property);
        if (result == null) {
            throw new RuntimeException("Cannot find value for " + cl.getName() + "." + property);
        }
        return result;
    }


    public void setValue(final Class cl, final String name, final String property, final Object value) {
        // A null name becomes the text "null" in the key. value must be non-null, because equals
        // is called on it and Hashtable rejects null.
        final String key = cl.getName() + "." + name + "." + property;
        if (hashtable.containsKey(key)) {
            Object oldValue = hashtable.get(key);
            if (!value.equals(oldValue)) {
                hashtable.put(key, value);
                notifyPropertiesChanged(new PropertiesEvent(this, key, value, oldValue));
            }
        } else {
            hashtable.put(key, value);
            notifyPropertiesChanged(new PropertiesEvent(this, key, value, null));
        }
    }


    public void setValue(final Class cl, final String name, final Object value) {
        // Builds the same two-part key that getValue(cl, property) reads, so here name plays the
        // role of the property.
        final String key = cl.getName() + "." + name;
        if (hashtable.containsKey(key)) {
            Object oldValue = hashtable.get(key);
            if (!value.equals(oldValue)) {
                hashtable.put(key, value);
                notifyPropertiesChanged(new PropertiesEvent(this, key, value, oldValue));
            }
        } else {
            hashtable.put(key, value);
            notifyPropertiesChanged(new PropertiesEvent(this, key, value, null));
        }
    }


    /**
     * A null value removes the key. For a key that is absent, a null value stores nothing but
     * still fires an event with null old and new values.
     */
    public void setValue(final String property, final Object value) {
        if (hashtable.containsKey(property)) {
            Object oldValue = hashtable.get(property);
            if (value == null ? oldValue != null : !value.equals(oldValue)) {
                if (value == null) {
                    hashtable.remove(property);
                } else {
                    hashtable.put(property, value);
                }
                notifyPropertiesChanged(new PropertiesEvent(this, property, value, oldValue));
            }
        } else {
            if (value != null) {
                hashtable.put(property, value);
            }
            notifyPropertiesChanged(new PropertiesEvent(this, property, value, null));
        }
    }

    /**
     * Merges over existing keys without removing any, then fires one event that carries no key.
     */
    public void setValues(final PropertiesModel properties) {
        hashtable.putAll(properties.getMap());
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    public void setValues(final Hashtable properties) {
        hashtable.putAll(properties);
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Swaps in a copy, so later changes to the source model's map do not reach this model.
     */
    public void resetValues(final PropertiesModel propertiesModel) {
        Hashtable hash = new Hashtable();
        hash.putAll(propertiesModel.getMap());
        hashtable = hash;
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    /**
     * Returns the live table, so changes made through it fire no events.
     */
    public Map getMap() {
        return hashtable;
    }


    public void addPropertiesListener(PropertiesListener listener) {
        listeners.addElement(listener);
    }

    public void removePropertiesListener(PropertiesListener listener) {
        listeners.removeElement(listener);
    }


    /**
     * Listeners run in registration order on the calling thread. The Vector iterator is fail-fast,
     * so a listener must not add or remove listeners while it is being notified.
     */
    private void notifyPropertiesChanged(final PropertiesEvent propertiesEvent) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            PropertiesListener propertiesListener = (PropertiesListener) i.next();
            propertiesListener.propertiesChanged(propertiesEvent);
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Writes the version marker 10000 and then the table. Listeners and url are not written.
        out.writeInt(10000);
        out.writeObject(hashtable);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int version = in.readInt();
        // Any positive version reads the table, in the same order writeExternal wrote it. A
        // version of zero or below keeps the empty table created by the no-arg constructor.
        if (version > 0) {
            hashtable = (Hashtable) in.readObject();
        }
    }


    public String toString(){
        return getClass().getName() + "[hashtable=" + hashtable + "]";
    }

    /**
     * Stays null unless the URL constructor set it.
     */
    private URL url = null;
}
