/*
 * Supplies InfoScope data sources from a file or a URL. The inherited element reader resolves the
 * path, absolutePath or url attributes and calls the matching overload. getFileFilter returns the
 * shared InfoScope file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.InfoScopeDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexInfoFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a Daltevex InfoScope data format.
 */
public class InfoScopeDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "InfoScope";
    /**
     * Static, so every instance returns the same filter object.
     */
    private static final AbstractFileFilter fileFilter = new DaltevexInfoFileFilter();

    public InfoScopeDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new InfoScopeDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new InfoScopeDataSource(url);
    }
}
