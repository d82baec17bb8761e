/*
 * Swing action that opens a help page at a fixed address, through an applet context when one is
 * given and otherwise through OpenBrowserAction. Its label is either supplied directly or read
 * from a PropertiesModel under a key and refreshed on every properties change, and every label
 * ends in "...".
 */
package com.daltevex.util.help;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.applet.AppletContext;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;

public class WebHelpAction extends AbstractAction {

    private String key;
    private String target;
    private AppletContext appletContext;

    public WebHelpAction(final String target, final String label, final AppletContext appletContext) {
        putValue(NAME, label + "...");
        this.target = target;
        this.appletContext = appletContext;
    }

    public WebHelpAction(final String key, final PropertiesModel propertiesModel) {
        this(null, key, propertiesModel);
    }

    /**
     * The registered listener keeps the properties model referring to this action for as long as
     * the model lives.
     */
    public WebHelpAction(final String target, final String key, final PropertiesModel propertiesModel) {
        this.target = target;
        this.key = key;

        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });

        updateProperties(propertiesModel);
    }

    /**
     * A missing key gives "Unknown..."; a present value must be a String or the cast throws.
     */
    private void updateProperties(final PropertiesModel propertiesModel) {
        String name = "Unknown";
        if (propertiesModel.isAvailable(key)) {
            name = (String) propertiesModel.getValue(key);
        }

        name += "...";

        putValue(NAME, name);
    }

    /**
     * A target that fails to parse prints its stack trace and the action does nothing; with an
     * applet context the page opens in the browser window named "help".
     */
    public void actionPerformed(final ActionEvent evt) {
        URL url;
        try {
            url = new URL(target);
        } catch (MalformedURLException e) {
            url = null;
            e.printStackTrace();
        }

        if (url != null) {
            if (appletContext != null) {
                appletContext.showDocument(url, "help");
            } else {
                OpenBrowserAction openBrowserAction = new OpenBrowserAction(url);
                openBrowserAction.actionPerformed(evt);
            }
        }
    }

    public static void showHelp(final String target) {
    }
}
