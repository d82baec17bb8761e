/*
 * Supplies TreeML data sources from a file or a URL. The inherited element reader picks the input
 * from the element's attributes and calls the matching overload. getFileFilter returns the shared
 * TreeML filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TreeMLDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.TreeMLTreeMapFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a tree ml data format.
 */
public class TreeMLDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType, in lower case as written.
     */
    static final String type = "treeml";
    /**
     * One filter instance shared by every instance of this format.
     */
    private static final AbstractFileFilter fileFilter = new TreeMLTreeMapFileFilter();

    public TreeMLDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new TreeMLDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new TreeMLDataSource(url);
    }
}
