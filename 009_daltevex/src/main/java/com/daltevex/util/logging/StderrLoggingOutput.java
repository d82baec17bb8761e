/*
 * Prints each throwable's stack trace to standard error; the component argument is ignored.
 */
package com.daltevex.util.logging;

import java.awt.Component;

public class StderrLoggingOutput implements LoggingOutput {

    public void process(final Component c, final Throwable t) {
        process(t);
    }

    public void process(final Throwable t) {
        t.printStackTrace();
    }

}
