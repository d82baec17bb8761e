/*
 * Drives the licence code through Swing and through a child JVM to check that bad data is refused
 * and nothing is stored. The helpers walk container trees for components, poll the open windows
 * for a newly shown dialog, and fill a dialog's first two text fields before clicking Ok. The
 * register test opens the dialog from a RegisterAction, collects three refusal messages while the
 * dialog stays open, and then cancels. The gate test runs LicenseGateRun in its own JVM and checks
 * its exit status and printed output.
 */
package com.daltevex.util.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.SimpleApplicationModel;
import com.daltevex.application.cartorama.CartoramaResource;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.resources.ResourcesFactory;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The licence gate and the Register dialog refuse every key that is not valid. No valid key is
 * made here.
 */
public class LicenseTest {
    /**
     * Shared by both tests; the register test checks afterwards that its licence model is still
     * null.
     */
    static final ApplicationModel APP = new SimpleApplicationModel("Cartorama", "Daltevex", "0.7.2", CartoramaResource.class, "2005-2007");

    /**
     * English locale, so the action name, dialog title and messages asserted below come out in
     * their English texts.
     */
    static ResourcesModel resources() {
        return ResourcesFactory.getResourceModel(CartoramaResource.class, CartoramaResource.class, Locale.ENGLISH, new String[0]);
    }

    /**
     * Depth-first walk that adds every matching descendant to found in component order and returns
     * that same list, so refusal's get(0) and get(1) depend on this order.
     */
    static <T> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                find((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * Returns the first button in that walk whose text equals text exactly, or null.
     */
    static JButton button(Container c, String text) {
        for (JButton b : find(c, JButton.class, new ArrayList<JButton>())) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        return null;
    }

    /**
     * Polls every 100 ms for 50 rounds, so it gives up after about five seconds and returns null;
     * skipping other lets it find a message box shown over an open dialog.
     */
    private static JDialog showingDialog(JDialog other) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && w != other) {
                    return (JDialog) w;
                }
            }
        }
        return null;
    }

    /** Types the data, presses Ok and returns the text of the message box, which it closes. */
    private static String refusal(JDialog dialog, String user, String key) throws Exception {
        List<JTextField> fields = find(dialog.getContentPane(), JTextField.class, new ArrayList<JTextField>());
        SwingUtilities.invokeAndWait(() -> {
            fields.get(0).setText(user);
            fields.get(1).setText(key);
        });
        // Clicked later on the event thread, so this thread stays free to poll for the message box
        // the click opens.
        SwingUtilities.invokeLater(() -> button(dialog.getContentPane(), "Ok").doClick());
        JDialog message = showingDialog(dialog);
        String text = find(message.getContentPane(), JLabel.class, new ArrayList<JLabel>()).get(0).getText();
        SwingUtilities.invokeAndWait(message::dispose);
        return text;
    }

    @Test
    public void registerDialogRefusesBadDataAndStoresNothing() throws Exception {
        ResourcesModel resourcesModel = resources();
        RegisterAction action = new RegisterAction(APP);
        action.setResourcesModel(resourcesModel);
        assertEquals("Register...", action.getValue(RegisterAction.NAME));
        JFrame frame = new JFrame();
        action.setMainFrame(frame);
        // Queued with invokeLater, so the test thread goes on to poll for the dialog instead of
        // waiting for the action to return.
        SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(this, 0, null)));
        JDialog dialog = showingDialog(null);
        assertEquals("Enter License Data", dialog.getTitle());
        // A 35-character made-up key gives the invalid-key message, a 5-character key the length
        // message, and an empty user the username message.
        assertEquals("The key is invalid", refusal(dialog, "alice", "ABCDEFGHIJKLMNOPQRSTUVWXYZ012345678"));
        assertEquals("The length of the key is invalid", refusal(dialog, "alice", "ABCDE"));
        assertEquals("The username is empty", refusal(dialog, "", "ABCDEFGHIJKLMNOPQRSTUVWXYZ012345678"));
        // Refusals leave the dialog open; only Cancel closes it.
        assertTrue(dialog.isShowing());
        SwingUtilities.invokeAndWait(() -> button(dialog.getContentPane(), "Cancel").doClick());
        assertFalse(dialog.isShowing());
        // Nothing reached the application model, and the licensekey property reads back as the
        // empty string.
        assertNull(APP.getLicenseModel());
        assertEquals("", resourcesModel.getPropertiesModel().getValue("licensekey"));
        frame.dispose();
    }

    @Test
    public void gateEndsTheProgramWhenTheDialogIsCancelled() throws Exception {
        // The temporary directory is both the child's preferences root and the place where out.txt
        // is written.
        File prefs = Files.createTempDirectory("prefs").toFile();
        // Uses the same java binary and class path as this JVM; stderr is merged into out.txt, so
        // the gate message is found on whichever stream it went to.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.util.prefs.userRoot=" + prefs,
                "-cp", System.getProperty("java.class.path"), LicenseGateRun.class.getName()).redirectErrorStream(true)
                .redirectOutput(new File(prefs, "out.txt")).start();
        try {
            // waitFor returns false after 120 seconds; destroyForcibly in finally stops the child
            // in either case.
            assertTrue("the gate run did not end", p.waitFor(120, TimeUnit.SECONDS));
        } finally {
            p.destroyForcibly();
        }
        String out = new String(Files.readAllBytes(new File(prefs, "out.txt").toPath()));
        // The output is the assertion message, so a failure shows what the child printed.
        assertEquals(out, 255, p.exitValue());
        assertTrue(out, out.contains("License check failed! Exiting..."));
        assertFalse(out.contains("passed the gate"));
    }
}
