/*
 * Builds a hidden 750 by 300 window holding a SimpleLogView. Depending on the two flags, it points
 * System.out and System.err at a stream built over that view, so printed text lands in the window.
 */
package com.daltevex.util.logging;

import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;

import java.awt.Container;
import java.io.PrintStream;

import javax.swing.JFrame;

public class LoggingJFrame extends JFrame {

    public LoggingJFrame(String title) {
        this(title, true, true);
    }

    public LoggingJFrame(String title, boolean interceptStdout, boolean interceptStderr) {
        super(title);

        final LogView logView = new SimpleLogView(this);
        try {
            final PrintStream stream = new PrintStream(new LogViewOutputStream(logView));
            if (interceptStderr) {
                System.setErr(stream);
            }
            if (interceptStdout) {
                System.setOut(stream);
            }
        } catch (SecurityException s) {
            // If redirection is refused, whatever was already redirected stays in place and the
            // refusal is handed to Logging.
            Logging.getInstance().process(s);
        }

        final Container logContainer = getContentPane();
        logContainer.setLayout(new HorizontalProportionalLayoutManager());
        logContainer.add(logView, new RelativeProportionalConstraint());

        this.setSize(750, 300);
        this.validate();
        this.setVisible(false);
    }
}
