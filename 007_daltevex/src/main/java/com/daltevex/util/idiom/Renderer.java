package com.daltevex.util.idiom;

/**
 * Render interface.Design idiom
 *
 */
public interface Renderer {
}
