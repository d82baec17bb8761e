/*
 * Describes tab-delimited text files for file choosers, listing plain and gzip-compressed
 * extensions with txt as the default; one constructor passes the directory flag to the base class.
 */
package com.daltevex.util.file.filter;

public class TabDelimitedFileFilter extends AbstractFileFilter {

    private static String[] extensions = new String[] { "txt", "tsv", "tab", "raw", "txt.gz", "tsv.gz" };

    public TabDelimitedFileFilter() {
    }

    public TabDelimitedFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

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
        return "Text (Tab delimited)";
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the runtime class, so any two instances of exactly this class
        // compare equal, and a subclass instance never equals one of this class.
        return obj != null && getClass().equals(obj.getClass());
    }
}
