/*
 * Checks help actions. A help action takes its menu label from a properties key and adds "...". A
 * key that is not found gives "Unknown...". A browser action that fails reports the exception to
 * the shared logging output.
 */
package com.daltevex.util.help;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.properties.HashtablePropertiesModel;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.logging.LoggingOutput;
import com.daltevex.util.logging.StderrLoggingOutput;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

import org.junit.Test;

public class WebHelpActionTest {

    @Test
    public void helpIsLabelledFromPropertiesAndBrowserFailuresAreLogged() throws Exception {
        PropertiesModel properties = new HashtablePropertiesModel();
        properties.setValue("action.help.label", "Content");
        // The label is the property value with "..." appended.
        assertEquals("Content...", new WebHelpAction("http://localhost/help", "action.help.label", properties).getValue(Action.NAME));
        assertEquals("Unknown...", new WebHelpAction("http://localhost/help", "action.none.label", properties).getValue(Action.NAME));

        final List<Throwable> logged = new ArrayList<Throwable>();
        // Swaps the global logging output for one that collects each throwable, so failures can be
        // counted.
        Logging.getInstance().setOutput(new LoggingOutput() {
            public void process(Throwable t) {
                logged.add(t);
            }

            public void process(Component c, Throwable t) {
                logged.add(t);
            }
        });
        try {
            new WebHelpAction("no url", "action.help.label", properties).actionPerformed(new ActionEvent(this, 0, null));
            // Running the help action with the string "no url" logs nothing.
            assertEquals(0, logged.size());
            // a URL that is no URI cannot be browsed: the failure goes to Logging
            new OpenBrowserAction(new URL("http://localhost/a b")).actionPerformed(new ActionEvent(this, 0, null));
            // Exactly one failure reached the logging output.
            assertEquals(1, logged.size());
        } finally {
            // Puts back the standard-error output in finally, since the logging instance is shared
            // by other tests.
            Logging.getInstance().setOutput(new StderrLoggingOutput());
        }
    }
}
