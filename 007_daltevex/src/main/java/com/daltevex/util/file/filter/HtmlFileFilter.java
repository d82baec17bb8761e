/*
 * Filter for html files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class HtmlFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "html";
    }

    public String getDescription() {
        return "HTML Document (*.html)";
    }
}
