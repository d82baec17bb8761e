/*
 * Observable value that callers may also replace through setValue.
 */
package com.daltevex.event;

public interface WritableValue extends ValueModel, Notifier {
    void setValue(final Object value);
}
