/*
 * Hands out one shared do-nothing action.
 */
package com.daltevex.util.swing.action;

import javax.swing.Action;

/**
 *
 * {@link Action} factory
 */
public class ActionFactory
{
	public static Action getNullAction()
	{
		return nullAction;
	}

	/**
	 * Created once, so every call returns the same instance.
	 */
	private static final Action nullAction = new NullAction();
}
