package com.daltevex.idiom;

/**
 * For every class which serves as an event source, a class
 * which extends EventObject and implements Event must have
 * a WeakReference to the source specified in the constructor
 * and must define the getSource() method, which returns the
 * object identified by the weak reference.
 */
public interface Event {

    /**
     * Under the rule above this returns null once the weakly held source has been garbage
     * collected.
     */
    public Object getSource();

}
