/*
 * Callback that receives a SelectionEvent about elements of type E.
 */
package com.daltevex.selection;

public interface SelectionListener<E> {

    void selectionChanged(SelectionEvent<E> event);
}
