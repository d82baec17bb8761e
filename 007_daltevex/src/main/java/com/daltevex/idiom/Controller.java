package com.daltevex.idiom;

// The Controller represents the collection of active, non-visual objects
// in an MVC application.  It typically contains a model, one or more
// managers for that model, some number of services, and modifiers that
// provide editing capabilities for the data in the model.  Examples
// are a data access object, a model refresher, and a filter.
//
public interface Controller {
}
