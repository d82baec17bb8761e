/*
 * Receives reported throwables, optionally with an AWT component as context.
 */
package com.daltevex.util.logging;

import java.awt.Component;

public interface LoggingOutput {

    void process(Throwable t);

    void process(Component c, Throwable t);
}
