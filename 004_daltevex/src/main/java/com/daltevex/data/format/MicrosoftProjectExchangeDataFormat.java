/*
 * Supplies Microsoft Project Exchange data sources from a file or a URL. The inherited element
 * reader resolves path, absolutePath or url and calls the matching overload here. getFileFilter
 * returns the shared Exchange file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftProjectExchangeDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectExchangeFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a Microsoft Project Exchange data format.
 */
public class MicrosoftProjectExchangeDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "MicrosoftProjectExchange";
    /**
     * One filter instance shared by every instance of this format.
     */
    private static final AbstractFileFilter fileFilter = new MicrosoftProjectExchangeFileFilter();

    public MicrosoftProjectExchangeDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new MicrosoftProjectExchangeDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new MicrosoftProjectExchangeDataSource(url);
    }
}
