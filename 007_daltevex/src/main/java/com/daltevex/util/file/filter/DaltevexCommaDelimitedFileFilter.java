/*
 * Accepts directories and .csv names in any case; it differs from the other csv filters only in
 * its description.
 */
package com.daltevex.util.file.filter;

public class DaltevexCommaDelimitedFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "csv";
    }

    public String getDescription() {
        return "Daltevex (Comma delimited) (*.csv)";
    }
}
