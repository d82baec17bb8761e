package com.daltevex.idiom;

// The Listener represents adapter objects between models spanning
// two or more MVC domains.  From the one side, listeners are typically
// registered with (remote) models, and from the other they are added
// to tables or other data sinks as Model Listeners.
public interface Listener {
}
