/*
 * Supplies Microsoft Project data sources from a file or a URL. The inherited element reader
 * resolves the element's path, absolutePath or url attribute and calls one of the two overloads.
 * getFileFilter returns the shared Project file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftProjectDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a Microsoft Project data format.
 */
public class MicrosoftProjectDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType, exactly as written.
     */
    static final String type = "MicrosoftProjectDataSource";
    /**
     * One filter instance shared by every instance of this format.
     */
    private static final AbstractFileFilter fileFilter = new MicrosoftProjectFileFilter();

    public MicrosoftProjectDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new MicrosoftProjectDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new MicrosoftProjectDataSource(url);
    }
}
