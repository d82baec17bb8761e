/*
 * No-op ButtonListener, so subclasses override only the notifications they need.
 */
package com.daltevex.button;

/**
 * Empty implementation of {@link ButtonListener}.
 */
public abstract class ButtonAdapter implements ButtonListener {

   public void buttonSelected(ButtonEvent e) {
   }

   public void buttonEnabledChanged(ButtonEvent event) {
   }

   public void buttonStateChanged(ButtonEvent event) {
   }

}
