/*
 * JButton taking its colors from its Action's "foreground" and "background" values, else the usual
 * colors.
 */
package com.daltevex.util.swing.button;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

public class SimpleJButton extends JButton {

	final Action action;

	public SimpleJButton(Action a) {
		super(a);
		action = a;

		setMargin(new Insets(1, 1, 1, 1));
		// Pushes the action-derived colors into the button's stored properties; the getters check
		// action for null because the field is unset until after super(a) returns.
		setBackground(getBackground());
		setForeground(getForeground());
	}

	public Color getForeground() {
		if (action != null) {
			Color c = (Color) action.getValue("foreground");
			if (c != null) {
				return c;
			} else {
				return super.getForeground();
			}
		} else {
			return super.getForeground();
		}
	}

	public Color getBackground() {
		if (action != null) {
			Color c = (Color) action.getValue("background");
			if (c != null) {
				return c;
			} else {
				return super.getBackground();
			}
		} else {
			return super.getBackground();
		}
	}
}
