package com.daltevex.data.properties;

import java.awt.Color;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Map;

/**
 * Model to manage properties of any kind. Individual properties can be changed through setValue() commands, the whole
 * model can be changed through reload().
 */
public interface PropertiesModel {

    /**
     * Returns whether a value is available.
     *
     * @param property Key for the property.
     * @return Returns true if the property is available.
     */
    public boolean isAvailable(final String property);

    /**
     * Returns whether a value is available for a certain class.
     *
     * @param cl       Class which contains the property.
     * @param name     Name of the value instance, e.g. "eye" when cl is of type Shape.
     * @param property Property to retrieve value, e.g. "Color"
     * @return Returns true if the property is available.
     */
    public boolean isAvailable(final Class cl, final String name, final String property);

    /**
     * Returns whether a value is available for a certain class.
     *
     * @param cl       Class which contains the property.
     * @param property Property to retrieve value, e.g. "Color"
     * @return Returns true if the property is available.
     */
    public boolean isAvailable(final Class cl, final String property);

    /**
     * Returns value of a property.
     *
     * @param property Key for property value
     * @return Property value.
     */
    public Object getValue(final String property);

    /**
     * Returns value of a color property.
     *
     * @param property Key for property value
     * @return Property value.
     */
    public Color getColor(final String property);

    /**
     * Returns value of a property.
     *
     * @param cl       Class which contains the property.
     * @param name     Name of the value instance, e.g. "eye" when cl is of type Shape.
     * @param property Property to retrieve value, e.g. "Color"
     * @return Value for the property.
     */
    public Object getValue(final Class cl, final String name, final String property);

    /**
     * Returns value of a property. If property is not set, it returns the defaultVale.
     *
     * @param cl           Class which contains the property.
     * @param name         Name of the value instance, e.g. "eye" when cl is of type Shape.
     * @param property     Property to retrieve value, e.g. "Color"
     * @param defaultValue Default value, which is returned if property isn't available.
     * @return Property value for the property.
     */
    public Object getValue(final Class cl, final String name, final String property, final Object defaultValue);

    /**
     * Returns value of a property for a specific class.
     *
     * @param cl       Class which contains the property.
     * @param property Property to retrieve value, e.g. "Color"
     * @return Value for the property.
     */
    public Object getValue(final Class cl, final String property);

    /**
     * Returns value of a property for a specific class. If property is not set, it returns the defaultVale.
     *
     * @param cl           Class which contains the property.
     * @param property     Key of the property.
     * @param defaultValue Default value, which is returned if property isn't available.
     * @return Property value for the property.
     */
    public Object getValue(final Class cl, final String property, final Object defaultValue);

    /**
     * Sets the value.
     */
    public void setValue(Class cl, final String name, final Object value);

    /**
     * Sets a property value.
     *
     * @param property Key of the property.
     * @param value    Property value to set. A value of null removes the property.
     */
    public void setValue(final String property, final Object value);

    /**
     * Adds a properties listener.
     *
     * @param listener Listener that gets notified when changes to a properties model are made.
     */
    public void addPropertiesListener(final PropertiesListener listener);

    /**
     * Removes a properties listener from this model.
     *
     * @param listener Listener
     */
    public void removePropertiesListener(final PropertiesListener listener);

    /**
     * Reloads the properties from the given reader.
     *
     * @param in Reader to read properties from.
     */
    public void reload(Reader in);

    /**
     * Reloads the properties from their original source.
     */
    public void reload();

    /**
     * Sets the value.
     */
    public void setValue(final Class cl, final String name, final String property, final Object object);

    /**
     * Sets the properties from a properties model. The new properties are added to this model, replacing existing
     * property values if needed.
     *
     * @param properties New properties
     */
    public void setValues(PropertiesModel properties);

    /**
     * Get the underlying map which contains the values.
     *
     * @return Map<String, Object>
     */
    public Map getMap();

    public void resetValues(final PropertiesModel propertiesModel);

    public Object getValue(final String property, final Object defaultValue);

    public void setValues(final Hashtable hashtable);
}
