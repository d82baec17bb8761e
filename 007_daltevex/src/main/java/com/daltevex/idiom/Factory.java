package com.daltevex.idiom;

// The Factory represents the non-visual control objects in charge of
// creating controllers (for sub-applications) or services (for
// controllers).  A model can never know too much about the
// objects that have been created in its capacity as a client to
// these service producers, since service release will only occur
// correctly when all uses of a service have been ended.

public interface Factory {
}
