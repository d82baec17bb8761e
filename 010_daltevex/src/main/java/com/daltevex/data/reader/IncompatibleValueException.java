package com.daltevex.data.reader;

/**
 * A cell value does not fit the type of its column.
 */
public class IncompatibleValueException extends Exception {

    public IncompatibleValueException(String message, Throwable cause) {
        super(message, cause);
    }
}
