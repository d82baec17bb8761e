/*
 * Filter for txt files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class TextFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "txt";
    }

    public String getDescription() {
        return "Text Document (*.txt)";
    }
}
