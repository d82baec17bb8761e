package com.daltevex.util.idiom;

/**
 * Facade model.Design idiom.
 *
 */
public interface Facade {
}
