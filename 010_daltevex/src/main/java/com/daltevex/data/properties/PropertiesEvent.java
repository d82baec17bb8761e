package com.daltevex.data.properties;

import java.util.EventObject;

/**
 * Tells that properties of a model changed: one property (key, new and old value), or all of them
 * when no key is given.
 */
public class PropertiesEvent extends EventObject {

    private final String key;
    private final Object newValue;
    private final Object oldValue;

    public PropertiesEvent(PropertiesModel propertiesModel) {
        this(propertiesModel, null, null, null);
    }

    public PropertiesEvent(PropertiesModel propertiesModel, String key, Object newValue, Object oldValue) {
        super(propertiesModel);
        this.key = key;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    public PropertiesModel getPropertiesModel() {
        return (PropertiesModel) getSource();
    }

    public String toString() {
        return getClass().getName() + "[key=" + key + ",newValue=" + newValue + ",oldValue=" + oldValue + "]";
    }
}
