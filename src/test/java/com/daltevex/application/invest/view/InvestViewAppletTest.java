/*
 * Hosts InvestView in a plain frame with a hand-made stub, starts it as a browser would, and
 * checks the applet layout in German.
 */
package com.daltevex.application.invest.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class InvestViewAppletTest {

    /** As an applet, InvestView reads its history resource and shows graph and table, no menus or offer. */
    @Test
    public void runsAsApplet() {
        JFrame host = new JFrame();
        try {
            InvestView applet = new InvestView();
            // The host's part: hands the applet its parameters, then starts it.
            applet.setStub(new AppletStub() {
                public boolean isActive() { return true; }
                public URL getDocumentBase() { return null; }
                public URL getCodeBase() { return null; }
                // Only LANGUAGE is answered, and its "de" is why tab 1 reads Tabelle.
                public String getParameter(String name) { return "LANGUAGE".equals(name) ? "de" : null; }
                public AppletContext getAppletContext() { return null; }
                public void appletResize(int width, int height) { }
            });
            host.add(applet);
            host.setSize(1024, 768);
            host.setVisible(true);
            // setStub comes first because Applet.getParameter asks the stub; init and start run
            // after the frame is shown, in that order.
            applet.init();
            applet.start();

            assertNull(applet.getJMenuBar());
            JTabbedPane tabs = Gui.all(applet, JTabbedPane.class).get(0);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Tabelle", tabs.getTitleAt(1));
        } finally {
            // Disposing the host in finally frees the window even when an assertion fails.
            host.dispose();
        }
    }
}
