/*
 * Joins the listener bookkeeping of ObservableSupport with the Notifier marker.
 */
package com.daltevex.event.model;

import com.daltevex.event.Notifier;

public abstract class AbstractObservable extends ObservableSupport implements Notifier {

}
