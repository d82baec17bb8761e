/*
 * Opens a LoggingJFrame that redirects standard output and error to a log window, then writes
 * throwables to System.err in a compact trace format. Each trace has the message or Unknown error,
 * the class name and tab-indented frames. Each cause follows, with frames it shares with the
 * enclosing trace folded into a count.
 */
package com.daltevex.util.logging;

import java.io.PrintStream;

public class ConsoleLoggingOutput implements LoggingOutput {
    private String indent = "\t";

    public ConsoleLoggingOutput(String title) {
        new LoggingJFrame(title, true, true);
    }

    public ConsoleLoggingOutput(String title, boolean interceptStdout, boolean interceptStderr) {
        new LoggingJFrame(title, interceptStdout, interceptStderr);
    }

    public void process(Throwable t) {
        printStackTrace(t, System.err);
    }

    public void printStackTrace(Throwable t, PrintStream s) {
        // Locking the stream keeps one trace's lines together when other threads also print
        // through it.
        synchronized (s) {
            if (t.getMessage()!=null) {
                s.println(t.getMessage());
            } else {
                s.println("Unknown error");
            }
            s.println(indent + " thrown by " + t.getClass().getName());
            StackTraceElement[] trace = t.getStackTrace();
            for (int i = 0; i < trace.length; i++) {
                s.println(indent + indent + "at " + trace[i]);
            }

            Throwable ourCause = t.getCause();
            if (ourCause != null) {
                printStackTraceAsCause(ourCause, s, trace);
            }
        }
    }

    private void printStackTraceAsCause(Throwable t, PrintStream s, StackTraceElement[] causedTrace) {
        // Compute number of frames in common between this and caused
        StackTraceElement[] trace = t.getStackTrace();
        // Both traces are walked from the end while their frames match. For example, a 5-frame
        // cause under a 3-frame trace whose last two frames match stops at m=2, so frames 0 to 2
        // print, then ... 2 more.
        int m = trace.length - 1, n = causedTrace.length - 1;
        while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
            m--;
            n--;
        }
        int framesInCommon = trace.length - 1 - m;

        s.println(indent + indent + "caused by " + t);
        for (int i = 0; i <= m; i++) {
            s.println(indent + indent + indent + "at " + trace[i]);
        }
        if (framesInCommon != 0) {
            s.println(indent + indent + indent + "... " + framesInCommon + " more");
        }

        // Recurse if we have a cause
        Throwable ourCause = t.getCause();
        if (ourCause != null) {
            // The next cause is compared against this cause's trace, not the top one.
            printStackTraceAsCause(ourCause, s, trace);
        }
    }
}
