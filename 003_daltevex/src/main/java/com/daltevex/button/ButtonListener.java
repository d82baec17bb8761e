/*
 * Callbacks a button model invokes for selection, enabled-flag and state changes.
 */
package com.daltevex.button;

import com.daltevex.util.idiom.Listener;

public interface ButtonListener extends Listener {

   public void buttonSelected(ButtonEvent event);

   public void buttonEnabledChanged(ButtonEvent event);

   public void buttonStateChanged(ButtonEvent event);

}
