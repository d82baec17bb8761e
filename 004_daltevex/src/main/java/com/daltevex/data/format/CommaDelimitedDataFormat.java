/*
 * Supplies comma-delimited data sources. The inherited element reader in AbstractFileURLDataFormat
 * chooses between a file and a URL and then calls one of the two overloads here. getFileFilter
 * exposes the matching file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.CommaDelimitedDataSource;
import com.daltevex.data.source.DataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents the comma-delimited data format.
 */
public class CommaDelimitedDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "CommaDelimited";
    /**
     * Static, so one filter instance is shared by every instance of this format.
     */
    static final AbstractFileFilter fileFilter = new CommaDelimitedFileFilter();

    public CommaDelimitedDataFormat() {
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public String getType() {
        return type;
    }

    public DataSource getDataSource(File file) {
        return new CommaDelimitedDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new CommaDelimitedDataSource(url);
    }
}
