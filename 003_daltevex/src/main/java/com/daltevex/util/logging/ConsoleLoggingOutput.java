/*
 * Formats a throwable and its chain of causes as indented text on System.err, and builds a
 * LoggingJFrame when constructed. printStackTrace writes the message (or "Unknown error"), the
 * class name and every frame, then hands the cause to printStackTraceAsCause. That method recurses
 * down the chain and leaves out the tail frames each cause shares with the trace of the exception
 * it caused. The Component argument is ignored.
 */
package com.daltevex.util.logging;

import java.awt.Component;
import java.io.PrintStream;

public class ConsoleLoggingOutput implements LoggingOutput {

    private String indent = "\t";

    /**
     * Creates a LoggingJFrame with both flags true; the frame is not kept in a field.
     */
    public ConsoleLoggingOutput(String title) {
        new LoggingJFrame(title, true, true);
    }

    public ConsoleLoggingOutput(String title, boolean out, boolean err) {
        new LoggingJFrame(title, out, err);
    }

    public void process(Throwable throwable) {
        printStackTrace(throwable, System.err);
    }

    public void process(Component component, Throwable throwable) {
        process(throwable);
    }

    public void printStackTrace(Throwable throwable, PrintStream stream) {
        // Holding the stream's lock keeps the whole chain together against other writers that lock
        // the same stream.
        synchronized (stream) {
            if (throwable.getMessage() != null) {
                stream.println(throwable.getMessage());
            } else {
                stream.println("Unknown error");
            }
            stream.println(indent + " thrown by " + throwable.getClass().getName());
            StackTraceElement[] trace = throwable.getStackTrace();
            for (int i = 0; i < trace.length; i++)
                stream.println(indent + indent + "at " + trace[i]);

            Throwable ourCause = throwable.getCause();
            if (ourCause != null) {
                printStackTraceAsCause(ourCause, stream, trace);
            }
        }
    }


    private void printStackTraceAsCause(Throwable throwable, PrintStream stream, StackTraceElement[] causedTrace) {
        // Compute number of frames in common between this and caused
        StackTraceElement[] trace = throwable.getStackTrace();
        // Walks both traces backward while frames match. For example, a cause with 5 frames and a
        // caused trace of 7, whose last 3 match, stops at m = 1, so framesInCommon = 5 - 1 - 1 =
        // 3.
        int m = trace.length - 1, n = causedTrace.length - 1;
        while (m >= 0 && n >= 0 && trace[m].equals(causedTrace[n])) {
            m--;
            n--;
        }
        int framesInCommon = trace.length - 1 - m;

        stream.println(indent + indent + "caused by " + throwable);
        for (int i = 0; i <= m; i++)
            stream.println(indent + indent + indent + "at " + trace[i]);
        if (framesInCommon != 0)
            stream.println(indent + indent + indent + "... " + framesInCommon + " more");

        // Recurse if we have a cause
        Throwable ourCause = throwable.getCause();
        if (ourCause != null) {
            // Passes this cause's own trace, so the next level is compared with its direct effect.
            printStackTraceAsCause(ourCause, stream, trace);
        }
    }

}
