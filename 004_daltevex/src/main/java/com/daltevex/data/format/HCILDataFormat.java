/*
 * Supplies HCIL data sources from a file or a URL. The inherited element reader picks which one
 * applies and calls the matching overload. getFileFilter exposes the HCIL tree-map file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.HCILDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.HCILTreeMapFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a data format in HCIL schema.
 */
public class HCILDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "HCIL";
    /**
     * Static, so every instance returns the same filter object.
     */
    private static final AbstractFileFilter fileFilter = new HCILTreeMapFileFilter();

    public HCILDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new HCILDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new HCILDataSource(url);
    }
}
