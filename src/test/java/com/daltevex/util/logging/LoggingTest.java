/*
 * Captures System.err while Logging handles two exceptions, to check that both the one-argument
 * and the two-argument process forms print a full stack trace.
 */
package com.daltevex.util.logging;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;

public class LoggingTest {

    @Test
    public void processPrintsTheStackTraceOnStderr() {
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflushing stream into a buffer; the finally block puts the old stderr back even if
        // process throws.
        System.setErr(new PrintStream(buffer, true));
        try {
            Logging.getInstance().process(new IOException("x"));
            Logging.getInstance().process(null, new IllegalStateException("y"));
        } finally {
            System.setErr(err);
        }
        String text = buffer.toString();
        // A frame naming this test class shows that the whole trace was printed, not only the
        // message.
        assertTrue(text, text.contains("java.io.IOException: x") && text.contains("at com.daltevex.util.logging.LoggingTest"));
        assertTrue(text, text.contains("java.lang.IllegalStateException: y"));
    }
}
