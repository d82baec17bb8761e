/*
 * Default Logging output, printing each throwable's full stack trace to System.err.
 */
package com.daltevex.util.logging;

public class StderrLoggingOutput implements LoggingOutput {

    public void process(Throwable t) {
        t.printStackTrace();
    }
}
