/*
 * Callback interface that properties models use to report changes.
 */
package com.daltevex.data.properties;

import java.io.Serializable;

public interface PropertiesListener extends Serializable {

    public void propertiesChanged(PropertiesEvent propertiesChangeEvent);
}
