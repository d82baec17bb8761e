package com.daltevex.util.logging;

import javax.swing.JComponent;

/**
 * A component that shows logged text.
 */
public abstract class LogView extends JComponent {

    /**
     * Appends the text as given; it carries its own line breaks.
     */
    public abstract void addLine(String text);
}
