/*
 * Prints a component through the standard print dialog, using the default page format.
 */
package com.daltevex.util.swing.action;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.print.JComponentPrintable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;

/**
 *
 * Prints a {@link java.awt.Component Component}.
 *
 */
public class PrintComponentAction extends AbstractAction
{
	public PrintComponentAction(final Component component)
	{
		super("Print...");
		this.component = component;
	}

	// java.awt.event.ActionListener

	public void actionPerformed(ActionEvent event)
	{
		final PrinterJob pj = PrinterJob.getPrinterJob();
		// A new printable is made on each invocation, so it always wraps the current component.
		final Printable printable = new JComponentPrintable(component, true);
		pj.setPrintable(printable);
		// Printing only starts if the user confirms the print dialog.
		if (pj.printDialog()) {
			try {
				pj.print();
			} catch (PrinterException e) {
				// Print failures are passed to the logger instead of being shown to the user.
				Logging.getInstance().process(e);
			}
		}


	}

	private Component component;
}
