package com.daltevex.idiom;

// The Renderer represents a special type of Viewer: one that
// has limited capabilities and may be intended for use in
// another Viewer.  Since the distinction between Viewer and
// Renderer is one of degree, it is easy to imaging a scale
// ranking viewers of more or less "robust" behavior.  The
// more robust a viewer, the more typical it becomes to attach
// a Control (typically of Peer variety) to supply the viewer
// with intelligence about how to respond to external events.
public interface Renderer {
}
