package com.daltevex.idiom;

// The View represents the various types of visual objects that
// will depict the data in an application, and with which an
// end user may interact.  Window objects should be considered
// as View objects, since they contain the information that is
// being rendered rather than control information for fetching
// data or routing events in the application.
//
public interface View {
}
