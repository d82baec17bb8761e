/*
 * Supplies Microsoft Access data sources from a file or a URL. The inherited element reader picks
 * the input from the path, absolutePath or url attributes and calls the matching overload.
 * getFileFilter returns the shared Access file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftAccessDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftAccessFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a Microsoft Access database format.
 */
public class MicrosoftAccessDataFormat extends AbstractFileURLDataFormat {
    /**
     * Fixed type key returned by getType.
     */
    static final String type = "MicrosoftAccess";
    /**
     * Static, so every instance returns the same filter object.
     */
    private static final AbstractFileFilter fileFilter = new MicrosoftAccessFileFilter();

    public MicrosoftAccessDataFormat() {
    }

    public String getType() {
        return type;
    }


    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new MicrosoftAccessDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new MicrosoftAccessDataSource(url);
    }


}
