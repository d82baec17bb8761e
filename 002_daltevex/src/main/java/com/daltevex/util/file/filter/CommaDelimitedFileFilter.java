/*
 * Describes comma-delimited files for file choosers, accepting the csv extension and its
 * gzip-compressed form, with csv as the default.
 */
package com.daltevex.util.file.filter;

public class CommaDelimitedFileFilter extends AbstractFileFilter {

    private static String[] extensions = new String[] { "csv", "csv.gz" };

    @Override
    public String getDefaultExtension() {
        return extensions[0];
    }

    @Override
    public String[] getExtensions() {
        return extensions;
    }

    @Override
    public String getName() {
        return "CSV (Comma delimited)";
    }
}
