/*
 * Supplies TreeMap data sources from a file or a URL. The inherited element reader resolves the
 * element's path, absolutePath or url attribute and calls the matching overload. getFileFilter
 * returns the shared TreeMap file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TreeMapDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a TreeMap data format.
 */
public class TreeMapDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "TreeMap";
    /**
     * Static, so every instance returns the same filter object.
     */
    private static final AbstractFileFilter fileFilter = new DaltevexTreeMapFileFilter();

    public TreeMapDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new TreeMapDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new TreeMapDataSource(url);
    }
}
