/*
 * Callback told of a change through a SingleSelectionEvent rather than a SelectionEvent.
 */
package com.daltevex.selection;

import com.daltevex.selection.implementation.SingleSelectionEvent;

public interface SingleSelectionListener<E> {

    void selectionChanged(SingleSelectionEvent<E> event);
}
