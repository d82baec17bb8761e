/*
 * Process-wide singleton that forwards throwables to a replaceable LoggingOutput, which prints
 * stack traces to standard error until setOutput installs another one.
 */
package com.daltevex.util.logging;

import java.awt.Component;

public class Logging {

    private LoggingOutput output = new StderrLoggingOutput();

    private static Logging ourInstance = new Logging();

    public static Logging getInstance() {
        return ourInstance;
    }

    private Logging() {
    }

    /**
     * Records the class name under the system property that commons-logging reads to choose its
     * LogFactory.
     */
    public static final void setCommonsLogFactory(final Class logFactory) {
        System.setProperty("org.apache.commons.logging.LogFactory", logFactory.getName());
    }

    public void process(final Throwable t) {
        output.process(t);
    }

    public void process(final Component parentComponent, final Throwable t) {
        output.process(parentComponent, t);
    }

    public void setOutput(final LoggingOutput output) {
        this.output = output;
    }

}
