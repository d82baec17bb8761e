package com.daltevex.util.logging;

/**
 * Logging output interface for Loggings.
 *
 */    
public interface LoggingOutput {

    /**
     * Receives every throwable passed to Logging.process.
     */
    void process(Throwable t);
}
