/*
 * Supplies data sources for jar archives from a file or a URL, and builds them as ZipDataSource.
 * The inherited element reader chooses between file and URL and calls the matching overload.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ZipDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.JarFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents the Jar data format.
 */
public class JarDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "Jar";
    /**
     * One filter instance shared by every instance of this format.
     */
    private static final AbstractFileFilter fileFilter = new JarFileFilter();

    public JarDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new ZipDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new ZipDataSource(url);
    }
}
