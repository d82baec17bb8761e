package com.daltevex.font;

/**
 * A font value, as a table cell or a property.
 */
public interface FontModel extends FontProvider {
}
