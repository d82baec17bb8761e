package com.daltevex.util.idiom;

/**
 * Model interface.Design idiom
 *
 */
public interface Model {
}
