package com.daltevex.util.idiom;

/**
 * View model idiom.
 *
 */
public interface View {
}
