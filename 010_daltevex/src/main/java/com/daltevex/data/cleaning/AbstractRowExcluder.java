/*
 * Default base for row excluders whose init has no state to reset.
 */
package com.daltevex.data.cleaning;

public abstract class AbstractRowExcluder implements RowExcluder {
    /**
     * {@inheritDoc}
     */
    public void init() {
    }
}
