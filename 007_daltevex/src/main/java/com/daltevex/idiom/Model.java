package com.daltevex.idiom;

// The Model represents the data of an application.  In the design
// patterns scheme, a model need not contain the data.  It may
// have to interact with an external mechanism such as a database
// to get and store data.  The model may in fact not know how the
// data is stored, and the designer may even choose to have a very
// shallow interaction between the model and the "data" layer.
//
public interface Model {
}
