/*
 * Accepts directories and .txt names in any case; the other txt filters accept the same files.
 */
package com.daltevex.util.file.filter;

public class DaltevexTabDelimitedFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "txt";
    }

    public String getDescription() {
        return "Daltevex (Tab delimited) (*.txt)";
    }

}
