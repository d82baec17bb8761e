/*
 * Binds an action to a key stroke by wiring an input map and an action map together.
 */
package com.daltevex.util.swing.action;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;

/**
 *
 * {@link Action} helper
 */
public class ActionHelper
{
	public static final String BACKGROUND = "background";
	public static final String FOREGROUND = "foreground";

	/**
	 * The action's NAME is the link between the two maps: the accelerator maps to the name, and
	 * the name maps to the action. The action must already have ACCELERATOR_KEY and NAME set.
	 */
	public static void registerKeyboardAction(final InputMap inputMap, final ActionMap actionMap, final AbstractAction action)
	{
		inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action.getValue(Action.NAME));
		actionMap.put(action.getValue(Action.NAME), action);
	}
}
