/*
 * Combo box listing Actions; choosing one runs it through ActionsComboBoxModel and recolors the
 * box with that action's "background" value.
 */
package com.daltevex.util.swing.comboxbox;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JComboBox;

public class SimpleJComboBox extends JComboBox {

	public SimpleJComboBox(Action[] actions) {
		this(actions, null);
	}

	public SimpleJComboBox(Action[] actions, Action defaultAction) {
		super(new ActionsComboBoxModel(actions, defaultAction));
		setRenderer(new ActionComboBoxRenderer());
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateBackground();
			}
		});
		updateBackground();		
	}

	/**
	 * Called at construction and on each action event; with no selection the color is left alone,
	 * but an action lacking "background" sets null.
	 */
	private void updateBackground() {
		Action action = (Action) getModel().getSelectedItem();
		if (action != null) {
			setBackground((Color) action.getValue("background"));
		}
	}
}
