/*
 * Supplies tab-delimited data sources from a file or a URL. The inherited element reader chooses
 * between the two from the element's attributes and calls the matching overload. getFileFilter
 * returns the shared tab-delimited filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TabDelimitedDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.TabDelimitedFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents the tab-delimited data format.
 */
public class TabDelimitedDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType. It is public, so other packages can refer to it.
     */
    public static final String type = "TabDelimited";
    /**
     * One filter instance shared by every instance of this format.
     */
    private static final AbstractFileFilter fileFilter = new TabDelimitedFileFilter();

    public TabDelimitedDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new TabDelimitedDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new TabDelimitedDataSource(url);
    }
}
