/*
 * Callback a settings store invokes with an event after its values change.
 */
package com.daltevex.data.settings;

import java.io.Serializable;

public interface SettingsListener extends Serializable {

    public void propertyChanged(SettingsEvent evt);
}
