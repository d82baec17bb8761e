package com.daltevex.hierarchy;

/**
 * Decides which nodes a view of a hierarchy takes.
 */
public interface Condition<T> {

    boolean accept(T node);
}
