package com.daltevex.util.text;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Reads and replaces the whole text of a Swing document.
 */
public final class TextHelper {

    private TextHelper() {
    }

    public static String getString(Document document) {
        try {
            return document.getText(0, document.getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Replaces the text; a null string empties the document.
     */
    public static void setString(Document document, String string) {
        try {
            document.remove(0, document.getLength());
            if (string != null) {
                document.insertString(0, string, null);
            }
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
