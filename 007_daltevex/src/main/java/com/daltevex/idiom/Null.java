package com.daltevex.idiom;

// The Null represents objects that perform some null
// function. They may be used to represent non-existent
// differences between instances that share a common
// type, or to implement null event response schemes.
//
public interface Null {
}
