package com.daltevex.util.file;

import com.daltevex.util.file.filter.AbstractFileFilter;

/**
 * This class defines filter for files in comma delimited format.
 *
 */
public class CommaDelimitedFileFilter extends AbstractFileFilter {
    public CommaDelimitedFileFilter() {
    }

    /**
     * Given without the dot and matched ignoring case; other filters also use "csv".
     */
    public String getExtension() {
        return "csv";
    }

    public String getDescription() {
        return "CSV (Comma delimited) (*.csv)";
    }
}
