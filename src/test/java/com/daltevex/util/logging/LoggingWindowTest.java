/*
 * Sends console output and an exception to a ConsoleLoggingOutput window and reads them back from
 * the window's text area. The window is found by its title among Frame.getFrames(). Afterwards the
 * test restores System.out, System.err and a StderrLoggingOutput, so later tests log to stderr
 * again.
 */
package com.daltevex.util.logging;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LoggingWindowTest {

    /**
     * Depth-first search that returns the first JTextArea, or null; a container that holds one is
     * searched twice, once to test and once to return.
     */
    private static JTextArea textArea(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextArea) {
                return (JTextArea) child;
            }
            if (child instanceof Container && textArea((Container) child) != null) {
                return textArea((Container) child);
            }
        }
        return null;
    }

    @Test
    public void consoleOutputGoesToTheLoggingWindow() throws Exception {
        PrintStream out = System.out;
        PrintStream err = System.err;
        try {
            Logging.getInstance().setOutput(new ConsoleLoggingOutput("Test logging window", true, true));
            System.out.println("hello out");
            Logging.getInstance().process(new IllegalStateException("broken"));
            // An empty task that is run and waited for, so updates already queued on the event
            // thread are done before the window is read.
            SwingUtilities.invokeAndWait(() -> { });
            JFrame window = null;
            // Keeps the last frame with the title; if none matches, window stays null and the next
            // line fails.
            for (Frame f : Frame.getFrames()) {
                if ("Test logging window".equals(f.getTitle())) {
                    window = (JFrame) f;
                }
            }
            assertTrue(window.isShowing());
            assertTrue(window.getWidth() == 750 && window.getHeight() == 300);
            String text = textArea(window.getContentPane()).getText();
            assertTrue(text, text.contains("hello out") && text.contains("broken") && text.contains("thrown by java.lang.IllegalStateException"));
            window.dispose();
        } finally {
            System.setOut(out);
            System.setErr(err);
            Logging.getInstance().setOutput(new StderrLoggingOutput());
        }
    }
}
