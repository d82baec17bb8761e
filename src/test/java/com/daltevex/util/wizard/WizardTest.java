/*
 * Drives the wizard classes through their Swing buttons. A two-task TabWizardView is stepped with
 * Next and Previous. A DialogLoadFileSelectionTaskModel inside a SimpleWizard must enable Next
 * only for an existing chosen file, and must keep the last approved file when a later choice is
 * cancelled. The file tests open the real JFileChooser from the event thread and answer it from
 * the test thread, so they need a display.
 */
package com.daltevex.util.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WizardTest {

    /**
     * Depth-first search for a button with the given text at any depth; it returns null when none
     * matches.
     */
    private static JButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container && button((Container) child, text) != null) {
                return button((Container) child, text);
            }
        }
        return null;
    }

    @Test
    public void tabWizardStepsThroughItsTasks() {
        SimpleWizardModel model = new SimpleWizardModel();
        JLabel first = new JLabel("1");
        JLabel second = new JLabel("2");
        model.addTask("Data", first);
        model.addTask("Result", second);
        TabWizardView view = new TabWizardView(model);
        // No variable keeps the controller, so it must attach itself to the view's buttons in its
        // constructor for the clicks below to have any effect.
        new SimpleWizardController(model, view);
        // The view places the task components in a JTabbedPane, which the test reaches through the
        // first label's parent.
        JTabbedPane tabs = (JTabbedPane) first.getParent();
        assertFalse(view.getPreviousButton().isEnabled());
        view.getNextButton().doClick();
        assertSame(second, tabs.getSelectedComponent());
        assertFalse(view.getNextButton().isEnabled());
        assertTrue(view.getPreviousButton().isEnabled());
        view.getPreviousButton().doClick();
        assertSame(first, tabs.getSelectedComponent());
    }

    @Test
    public void loadTaskEnablesNextOnlyForAnExistingFile() throws Exception {
        JFrame frame = new JFrame();
        SimpleWizard wizard = new SimpleWizard(frame, "Wizard");
        DialogLoadFileSelectionTaskModel task = new DialogLoadFileSelectionTaskModel(frame);
        task.setTitle("Open");
        wizard.setTaskModel(this, task);
        assertEquals("Wizard - Open", frame.getTitle());
        JButton next = task.getButton(1);
        assertFalse(next.isEnabled());
        File file = File.createTempFile("wizard", ".txt");
        file.deleteOnExit();
        JFileChooser chooser = task.getFileSelectionView().getFileChooser();
        // First a file that does not exist (the temp file's name with a "missing-" prefix, in the
        // same folder), then the temp file itself, so Next is checked disabled and then enabled.
        for (File chosen : new File[]{new File(file.getParent(), "missing-" + file.getName()), file}) {
            // invokeLater is used rather than invokeAndWait because the chooser is modal: doClick
            // does not return until the chooser closes, so the test thread must stay free to
            // answer it.
            SwingUtilities.invokeLater(() -> button(task.getComponent(), "Select...").doClick());
            // Polls up to 100 times at 50 ms, about 5 seconds, for the chooser to appear.
            for (int i = 0; i < 100 && !chooser.isShowing(); i++) {
                Thread.sleep(50);
            }
            SwingUtilities.invokeAndWait(() -> {
                chooser.setSelectedFile(chosen);
                chooser.approveSelection();
            });
            // An empty invokeAndWait waits until the events queued by the approval, such as the
            // update of Next, have run on the event thread.
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(chosen.exists(), next.isEnabled());
        }
        assertEquals(file, task.getFile());
        frame.dispose();
    }

    @Test
    public void nextKeepsTheConfirmedFileWhenALaterChoiceIsCancelled() throws Exception {
        JFrame frame = new JFrame();
        SimpleWizard wizard = new SimpleWizard(frame, "Wizard");
        DialogLoadFileSelectionTaskModel task = new DialogLoadFileSelectionTaskModel(frame);
        wizard.setTaskModel(this, task);
        File file = File.createTempFile("wizard", ".txt");
        file.deleteOnExit();
        JFileChooser chooser = task.getFileSelectionView().getFileChooser();
        // First approve the real file, then reopen the chooser and cancel with a missing file
        // selected. Next must still act on the approved file.
        for (boolean approve : new boolean[]{true, false}) {
            SwingUtilities.invokeLater(() -> button(task.getComponent(), "Select...").doClick());
            for (int i = 0; i < 100 && !chooser.isShowing(); i++) {
                Thread.sleep(50);
            }
            SwingUtilities.invokeAndWait(() -> {
                if (approve) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                } else {
                    chooser.setSelectedFile(new File(file.getParent(), "missing-" + file.getName()));
                    chooser.cancelSelection();
                }
            });
        }
        // Pressing Next after the cancel must not replace the approved file with the one left
        // selected in the chooser.
        SwingUtilities.invokeAndWait(() -> task.getButton(1).doClick());
        assertEquals(file, task.getFile());
        frame.dispose();
    }
}
