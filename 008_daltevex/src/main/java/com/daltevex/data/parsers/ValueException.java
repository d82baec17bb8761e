package com.daltevex.data.parsers;

/**
 * A cell text that cannot be parsed into its type.
 */
public class ValueException extends Exception {
    public ValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
