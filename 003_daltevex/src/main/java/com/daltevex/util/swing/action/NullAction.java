package com.daltevex.util.swing.action;

import com.daltevex.util.idiom.Null;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *
 * Generic Null action
 */
public class NullAction extends AbstractAction implements Null
{
	/**
	 * Creates a new Null action.
	 */
	public NullAction()
	{
	}

	// java.awt.event.ActionListener

	public void actionPerformed(ActionEvent e)
	{
	}
}
