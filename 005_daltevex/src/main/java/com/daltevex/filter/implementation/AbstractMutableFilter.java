/*
 * Exposes setEnabled publicly and clears an active filter before disabling, while clearing is
 * still allowed.
 */
package com.daltevex.filter.implementation;

import com.daltevex.filter.MutableFilter;

public abstract class AbstractMutableFilter<E> extends AbstractFilter<E> implements MutableFilter<E> {

    @Override
    public void setEnabled(boolean enabled) {
        if (!enabled && isActive()) {
            clearFilter();
        }

        super.setEnabled(enabled);
    }

}
