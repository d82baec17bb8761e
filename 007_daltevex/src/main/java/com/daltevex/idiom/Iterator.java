package com.daltevex.idiom;

// The Iterator represents a set of operations that are initiated from a
// location that is separate from the data.  Among them may be ways of
// enumerating a data collection or traversing a data structure in its
// natural order, as well as operations for performing some computation
// over an entire data set.  The data in the model need not be considered
// within the scope of any particular iteration.
public interface Iterator {
}
