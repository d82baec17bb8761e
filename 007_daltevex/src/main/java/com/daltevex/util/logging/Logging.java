/*
 * Process-wide singleton that forwards throwables to a replaceable LoggingOutput, printing stack
 * traces to stderr until setOutput changes it.
 */
package com.daltevex.util.logging;

public class Logging {

    private LoggingOutput output = new StderrLoggingOutput();

    private static Logging ourInstance = new Logging();

    public static Logging getInstance() {
        return ourInstance;
    }

    private Logging() {
    }

    /**
     * Names the Commons Logging factory class through a system property.
     */
    public static final void setCommonsLogFactory(Class logFactoryClass) {
        System.setProperty("org.apache.commons.logging.LogFactory", logFactoryClass.getName());
    }

    public void process(Throwable t) {
        output.process(t);
    }
    
    public void setOutput(LoggingOutput output) {
    	this.output = output;
    }
}
