/*
 * Supplies Microsoft Project Data Interchange data sources from a file or a URL. The inherited
 * element reader picks which input applies from the element's attributes and calls the matching
 * overload. getFileFilter returns the shared filter for this file type.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.MicrosoftProjectDataInterchangeDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftProjectDataInterchangeFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a Microsoft Project Data Interchange data format.
 */
public class MicrosoftProjectDataInterchangeDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "MicrosoftProjectDataInterchange";
    /**
     * Static, so every instance of this format returns the same filter object.
     */
    private static final AbstractFileFilter fileFilter = new MicrosoftProjectDataInterchangeFileFilter();

    public MicrosoftProjectDataInterchangeDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new MicrosoftProjectDataInterchangeDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new MicrosoftProjectDataInterchangeDataSource(url);
    }
}
