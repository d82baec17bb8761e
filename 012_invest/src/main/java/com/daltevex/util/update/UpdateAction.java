package com.daltevex.util.update;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Asks the update service for the newest version of a product and tells the user the answer.
 * The address of the service is the system property {@link #URL_PROPERTY}; it is asked with
 * <code>GET &lt;address&gt;?product=&lt;id&gt;</code> and answers the newest version as one line of text.
 */
public class UpdateAction extends AbstractAction
{
	public static final String URL_PROPERTY = "com.daltevex.update.url";

	public UpdateAction(String productId)
	{
		this.productId = productId;
		putValue(Action.NAME, "Check for Updates...");
	}

	public void actionPerformed(ActionEvent e)
	{
		String message;
		int type = JOptionPane.INFORMATION_MESSAGE;
		try {
			message = "The newest version is " + getNewestVersion() + ".";
		} catch (IOException ioe) {
			message = "The update service cannot be reached: " + ioe.getMessage();
			type = JOptionPane.WARNING_MESSAGE;
		}
		Component parent = e.getSource() instanceof Component ? (Component) e.getSource() : null;
		JOptionPane.showMessageDialog(parent, message, (String) getValue(Action.NAME), type);
	}

	/**
	 * Asks the update service for the newest version of this product.
	 *
	 * @throws IOException if no service is set, it cannot be reached or it gives no answer
	 */
	public String getNewestVersion() throws IOException
	{
		String address = System.getProperty(URL_PROPERTY);
		if (address == null)
			throw new IOException("no update service is set (" + URL_PROPERTY + ")");
		URLConnection connection = new URL(address + "?product=" + URLEncoder.encode(productId, "UTF-8")).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		try {
			String version = reader.readLine();
			if (version == null || version.trim().length() == 0)
				throw new IOException("no version for product " + productId);
			return version.trim();
		} finally {
			reader.close();
		}
	}

	private final String productId;
}
