/*
 * Matches directories and .txt names ignoring case; only the description tells it apart from the
 * other txt filters.
 */
package com.daltevex.util.file.filter;

public class StatproCorrelationTabDelimitedFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "txt";
    }

    public String getDescription() {
        return "Statpro Correlation (Tab delimited) (*.txt)";
    }
}
