/*
 * Supplies HTML tag-cloud data sources from a file or a URL. The inherited element reader decides
 * between the two and calls the matching overload here. getFileFilter returns the shared HTML file
 * filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.HTMLTagCloudDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.HtmlFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a html tag cloud format.
 */
public class HTMLTagCloudDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "HTMLTagCloud";
    /**
     * One filter instance shared by every instance of this format.
     */
    private static final AbstractFileFilter fileFilter = new HtmlFileFilter();

    public HTMLTagCloudDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new HTMLTagCloudDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new HTMLTagCloudDataSource(url);
    }
}
