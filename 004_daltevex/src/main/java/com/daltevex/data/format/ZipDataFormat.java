/*
 * Registers the "Zip" type with a zip file filter and turns a file or a URL into a ZipDataSource.
 * The same filter object is returned on every call.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ZipDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.ZipFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents the Zip data format.
 */
public class ZipDataFormat extends AbstractFileURLDataFormat {

    static final String type = "Zip";
    /**
     * Static, so all ZipDataFormat instances share one filter.
     */
    private static final AbstractFileFilter fileFilter = new ZipFileFilter();

    public ZipDataFormat() {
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
