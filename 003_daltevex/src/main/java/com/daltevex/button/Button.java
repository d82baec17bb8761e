/*
 * The public face of a button: access to its model, view and controller, bounds placement,
 * copying, and listener registration.
 */
package com.daltevex.button;

import com.daltevex.util.idiom.Facade;

import java.awt.Rectangle;

/**
 * Interactive GUI element responding to user input.
 */
public interface Button extends Facade {

   public ButtonModel getButtonModel();

   public ButtonView getButtonView();

   public ButtonController getButtonController();

   public void setBounds(Rectangle rectangle);

   public Button getButtonClone();

   public void addButtonListener(ButtonListener listener);

   public void removeButtonListener(ButtonListener listener);

}
