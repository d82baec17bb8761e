package com.daltevex.util.logging;

import org.apache.commons.logging.impl.LogFactoryImpl;

/**
 * The commons-logging factory that {@link Logging#setCommonsLogFactory(Class)} names for the
 * libraries of the application; it keeps the default choice of log.
 */
public class DaltevexLogFactory extends LogFactoryImpl {
}
