/*
 * Prints a Swing component in landscape on A4 paper after a page-setup dialog and a print dialog.
 * The action is enabled only while a component is set and the security manager, if any, allows
 * print jobs. Double buffering is turned off while printing and turned back on afterwards. The
 * label comes from the "action.print.label" property and is refreshed on each change, with an icon
 * when the resources model supplies one.
 */
package com.daltevex.util.swing.action;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.print.A4PortraitPaper;
import com.daltevex.util.swing.print.JComponentPrintable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.RepaintManager;

/**
 *
 * Prints a {@link javax.swing.JComponent JComponent}.
 *
 */
public class PrintJComponentAction extends AbstractAction
{
	/**
	 * Starts with no component, so the action is disabled until setComponent is called.
	 */
	public PrintJComponentAction(final PropertiesModel propertiesModel)
	{
		this(null, propertiesModel);
	}

    /**
     * The resources model must not be null, because its properties model is read first.
     */
    public PrintJComponentAction(final Component component, final ResourcesModel resourcesModel)
	{
		this(component, resourcesModel.getPropertiesModel());
		final URL url = resourcesModel.getUrl("Print16.gif");
		if (url != null) {
			putValue(Action.SMALL_ICON, new ImageIcon(url));
		}
	}

	/**
	 * Accepts a null properties model; the label then stays "Print...".
	 */
	public PrintJComponentAction(final Component component, final PropertiesModel propertiesModel)
	{
		updateProperties(propertiesModel);
		if (propertiesModel != null) {
			propertiesModel.addPropertiesListener(new PropertiesListener() {
				public void propertiesChanged(final PropertiesEvent propertiesEvent) {
					PrintJComponentAction.this.updateProperties(propertiesModel);
				}
			});
		}
		// The component must be stored before checkEnabled runs, which decides enablement from it.
		this.component = component;
		checkEnabled();
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('P', InputEvent.CTRL_MASK));
		putValue(Action.MNEMONIC_KEY, new Integer('P'));
	}

	// java.awt.event.ActionListener

	public void actionPerformed(ActionEvent event)
	{
		final PrinterJob pj = PrinterJob.getPrinterJob();
		// Double buffering is switched off for the component's repaint manager while it is
		// rendered for printing.
		final Printable printable = new JComponentPrintable(component, false);
		disableDoubleBuffering(component);
		pj.setPrintable(printable);

		// The starting page format takes the printer's default page and then forces landscape on
		// A4 paper.
		final PageFormat defaultPf = pj.defaultPage();

		//fixed landscape orientation
		defaultPf.setOrientation(PageFormat.LANDSCAPE);

		//fixed DIN A4
		final Paper paper = new A4PortraitPaper();
		defaultPf.setPaper(paper);

		// When the user cancels, pageDialog returns the very object passed in, so the check below
		// is true only when the page setup was confirmed.
		final PageFormat pf = pj.pageDialog(defaultPf);

		// Cancelling either dialog skips printing without reporting anything.
		if (!pf.equals(defaultPf)) {
			pj.setPrintable(printable, pf);
			if (pj.printDialog()) {
				try {
					pj.print();
				} catch (PrinterException e) {
					Logging.getInstance().process(e);
				}
			}
		}
		// Double buffering is turned back on after the dialogs finish, whether or not anything
		// printed.
		enableDoubleBuffering(component);


	}

	/**
	 * Passing null disables the action.
	 */
	public void setComponent(final Component component)
	{
		this.component = component;
		checkEnabled();
	}

	/**
	 * Enables the action only for a non-null component while print-job access is allowed. Any
	 * exception from the security check, not only a denial, leaves the action disabled.
	 */
	private void checkEnabled()
	{
		final boolean enable;
		if (component == null) {
			enable = false;
		} else {
			enable = true;
		}

		//disabled when print job access is denied
		try {
			final SecurityManager sm = System.getSecurityManager();
			if (sm != null) {
				sm.checkPrintJobAccess();
			}
			setEnabled(enable);
		} catch (Exception e) {
			setEnabled(false);
		}
	}

	/**
	 * The ellipsis is added to a property label, for example "Drucken" becomes "Drucken...". The
	 * default already carries one.
	 */
	private void updateProperties(final PropertiesModel propertiesModel)
	{
		String label = "Print...";

		if ((propertiesModel != null) &&
		    propertiesModel.isAvailable("action.print.label"))
		{
			label = (String) propertiesModel.getValue("action.print.label") + "...";
		}
		putValue(Action.NAME, label);
	}

	/**
	 * Disables double buffering.
	 */
	public static void disableDoubleBuffering(Component c)
	{
		// Acts on the repaint manager shared by the component's hierarchy, not on the component
		// alone.
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(false);
	}

	/**
	 * Enables double buffering.
	 */
	public static void enableDoubleBuffering(Component c)
	{
		RepaintManager currentManager = RepaintManager.currentManager(c);
		currentManager.setDoubleBufferingEnabled(true);
	}

	/**
	 * May be null; then checkEnabled keeps the action disabled.
	 */
	private Component component;
}
