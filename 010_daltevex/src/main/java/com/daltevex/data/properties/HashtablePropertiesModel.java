package com.daltevex.data.properties;

import java.awt.Color;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Model to manage properties of any kind.
 */
public class HashtablePropertiesModel extends AbstractPropertiesModel {

    private Hashtable hashtable; // Hashtable<String, Object>
    private Vector listeners; // Vector<PropertiesListener>

    public HashtablePropertiesModel() {
        hashtable = new Hashtable();
        listeners = new Vector();
    }

    /**
     * This method reload property changes but does not change the state of the model.
     *
     * @param in Reader to read properties from.
     */
    public void reload(Reader in) {
    }

    /**
     * This method reload property changes but does not change the state of the model.
     */
    public void reload() {
    }

    /**
     * Returns whether a value is available.
     *
     * @param property Key for the property.
     * @return Returns true if the property is available.
     */
    public boolean isAvailable(final String property) {
        return (hashtable.get(property) != null);
    }

    /**
     * Returns whether a value is available for a certain class.
     *
     * @param cl       Class.
     * @param name     Name of the specific instance, e.g. "eye" when cl is of type Shape.
     * @param property Property to check, e.g. "Depth",
     * @return Returns true if the property is available.
     */
    public boolean isAvailable(Class cl, final String name, final String property) {
        boolean result = (name != null && hashtable.get(cl.getName() + "." + name + "." + property) != null);
        return result || (hashtable.get(cl.getName() + "." + property) != null);
    }

    /**
     * Returns whether a value is available for a certain class.
     *
     * @param cl       Class.
     * @param property Property to check, e.g. "Depth",
     * @return Returns true if the property is available.
     */
    public boolean isAvailable(Class cl, final String property) {
        return hashtable.get(cl.getName() + "." + property) != null;
    }

    /**
     * Returns value of a property.
     *
     * @param property Key for property value
     * @return Property value.
     */
    public Object getValue(final String property) {
        Object result = hashtable.get(property);
        return result;
    }

    /**
     * Returns value of a property. If property is not set, it returns the defaultVale.
     *
     * @param property     Key for property value
     * @param defaultValue Default value, which is returned if property isn't available.
     * @return Property value.
     */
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


    public Color getColor(final String property) {
        return (Color) getValue(property);
    }

    /**
     * Returns value of a property.
     *
     * @param cl       Class of the object for which the value is returned, e.g Shape.
     * @param name     Name of the specific instance, e.g. "eye" when cl is of type Shape.
     * @param property Property to retrieve value, e.g. "Color"
     * @return Value for the property.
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
     * Returns value of a property for a specific class.
     *
     * @param cl       Class of the object for which the value is returned, e.g Shape.
     * @param property Property to retrieve value, e.g. "Color"
     * @return Value for the property.
     */
    public Object getValue(Class cl, final String property) {
        Object result = hashtable.get(cl.getName() + "." + property);
        if (result == null) {
            throw new RuntimeException("Cannot find value for " + cl.getName() + "." + property);
        }
        return result;
    }

    /**
     * Sets the value.
     */
    public void setValue(final Class cl, final String name, final String property, final Object value) {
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

    /**
     * Sets the value.
     */
    public void setValue(final Class cl, final String property, final Object value) {
        final String key = cl.getName() + "." + property;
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
     * Sets the property value.
     *
     * @param property Property to change.
     * @param value    New vlaue. Setting value to null removes it.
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


    public void setValues(final PropertiesModel propertiesModel) {
        hashtable.putAll(propertiesModel.getMap());
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    public void setValues(final Hashtable hashtable) {
        this.hashtable.putAll(hashtable);
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    public void resetValues(final PropertiesModel propertiesModel) {
        Hashtable hash = new Hashtable();
        hash.putAll(propertiesModel.getMap());
        hashtable = hash;
        notifyPropertiesChanged(new PropertiesEvent(this));
    }

    public Map getMap() {
        return hashtable;
    }

    public void addPropertiesListener(PropertiesListener listener) {
        listeners.addElement(listener);
    }

    public void removePropertiesListener(PropertiesListener listener) {
        listeners.removeElement(listener);
    }

    private void notifyPropertiesChanged(final PropertiesEvent propertiesEvent) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            PropertiesListener propertiesListener = (PropertiesListener) i.next();
            propertiesListener.propertiesChanged(propertiesEvent);
        }
    }

    public String toString() {
        return getClass().getName() + "[hashtable=" + hashtable + "]";
    }
}
