/*
 * Interface whose one method returns a Coordinator reference.
 */
package com.daltevex.idiom;

public interface Coordinator {
    public Coordinator getSelf ();
}
