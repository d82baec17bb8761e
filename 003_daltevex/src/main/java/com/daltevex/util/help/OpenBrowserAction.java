/*
 * Swing action that asks the desktop browser to open one URL fixed at construction; the URL is
 * converted to a URI on each action.
 */
package com.daltevex.util.help;

import com.daltevex.util.logging.Logging;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;

/**
 * Opens a URL in the desktop's browser. Failures go to Logging.
 */
public class OpenBrowserAction extends AbstractAction {
    private final URL url;

    public OpenBrowserAction(URL url) {
        this.url = url;
    }

    public void actionPerformed(ActionEvent e) {
        // Catches URI conversion errors, platforms without browse support, I/O failures and
        // LinkageError, so none escapes to the caller.
        try {
            Desktop.getDesktop().browse(url.toURI());
        } catch (Exception | LinkageError ex) {
            Logging.getInstance().process(ex);
        }
    }
}
