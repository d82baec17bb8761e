/*
 * Write side of Interaction: probing one element, selecting one or a list, colouring, and
 * filtering under a caller-given lock.
 */
package com.daltevex.interaction;

import java.awt.Color;
import java.util.List;

public interface MutableInteraction<E> extends Interaction<E> {

    void setProbed(E element);

    void setSelected(E element, boolean selected);

    void setSelected(List<E> elements);

    void setColoring(E element, Color color);

    void setFiltered(E element, boolean filtered, Object lock);
}
