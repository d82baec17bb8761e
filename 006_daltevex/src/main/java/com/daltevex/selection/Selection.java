/*
 * A read view of a set of selected elements that can be iterated. It also offers strong and weak
 * listener registration and an enabled flag.
 */
package com.daltevex.selection;

public interface Selection<E> extends Iterable<E> {

    boolean isActive();

    boolean isSelected(E element);

    int getSelectedCount();

    void addSelectionListener(SelectionListener<E> listener);

    void addWeakSelectionListener(SelectionListener<E> listener);

    void removeSelectionListener(SelectionListener<E> listener);
    
    void removeSelectionListeners();

    boolean isEnabled();

    void setEnabled(boolean enabled);

}
