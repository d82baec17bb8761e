/*
 * Accepts directories and .txt names in any case; only its description differs from the other txt
 * filters.
 */
package com.daltevex.util.file.filter;

public class StatproClassicTabDelimitedFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "txt";
    }

    public String getDescription() {
        return "Statpro Classic (Tab delimited) (*.txt)";
    }
}
