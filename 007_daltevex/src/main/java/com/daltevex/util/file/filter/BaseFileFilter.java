package com.daltevex.util.file.filter;

/**
 * The filter of the data files that the merge tool loads from a folder: tab-delimited text files
 * (*.txt) and folders. The delimiter is the text that ends the key part of such a file name.
 */
public class BaseFileFilter extends DaltevexTabDelimitedFileFilter {

    public String getDelimiter() {
        return "." + getExtension();
    }
}
