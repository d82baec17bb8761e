package com.daltevex.data.reader;

/**
 * A column names a type that cannot be resolved.
 */
public class InvalidTypeException extends Exception {

    public InvalidTypeException(String message, Throwable cause) {
        super(message, cause);
    }
}
