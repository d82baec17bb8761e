package com.daltevex.font;

import java.awt.Font;

/**
 * Provides a font.
 */
public interface FontProvider {
    /**
     * Returns the font to use; SimpleFontModel returns the same instance on every call.
     */
    Font getFont();
}
