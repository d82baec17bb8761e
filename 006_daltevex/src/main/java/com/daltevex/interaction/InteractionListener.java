package com.daltevex.interaction;

/**
 * Carries no detail, so listeners re-query the interaction.
 */
public interface InteractionListener<E> {

    void interactionChanged();
}
