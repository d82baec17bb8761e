package com.daltevex.idiom;

// The Facade represents the non-visual objects through which client
// applications come into contact with the controller classes.  It
// is like an API for the GUI.

public interface Facade {
}
