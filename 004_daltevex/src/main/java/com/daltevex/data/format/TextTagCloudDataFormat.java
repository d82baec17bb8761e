/*
 * Supplies plain-text tag-cloud data sources from a file or a URL. The inherited element reader
 * resolves path, absolutePath or url and calls the matching overload. getFileFilter returns the
 * shared text file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TextTagCloudDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.TextFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a data format for text tag cloud.
 */
public class TextTagCloudDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "TextTagCloud";
    /**
     * Static, so every instance returns the same filter object.
     */
    private static final AbstractFileFilter fileFilter = new TextFileFilter();

    public TextTagCloudDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new TextTagCloudDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new TextTagCloudDataSource(url);
    }
}
