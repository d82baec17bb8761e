/*
 * Accepts directories and .ps names in any case; a name such as a.eps is not matched.
 */
package com.daltevex.util.file.filter;

public class PostscriptFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "ps";
    }

    public String getDescription() {
        return "Postscript (*.ps)";
    }
}
