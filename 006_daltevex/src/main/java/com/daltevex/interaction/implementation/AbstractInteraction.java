/*
 * Keeps a list of interaction listeners and lets subclasses notify all of them, in the order they
 * were added, when the interaction changes.
 */
package com.daltevex.interaction.implementation;

import com.daltevex.interaction.Interaction;
import com.daltevex.interaction.InteractionListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInteraction<E> implements Interaction<E> {

    /**
     * Duplicates are allowed, so a listener added twice is called twice; each removal drops one
     * occurrence.
     */
    private final List<InteractionListener<E>> listeners = new ArrayList<>();

    public void addInteractionListener(InteractionListener<E> listener) {
        listeners.add(listener);
    }

    public void removeInteractionListener(InteractionListener<E> listener) {
        listeners.remove(listener);
    }

    protected void notifyInteractionChanged() {
        // A listener that adds or removes listeners during this loop causes a
        // ConcurrentModificationException from the list iterator.
        for (InteractionListener<E> listener : listeners) {
            listener.interactionChanged();
        }
    }

    
}
