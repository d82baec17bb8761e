/*
 * Supplies RTF tag-cloud data sources from a file or a URL. The inherited element reader resolves
 * path, absolutePath or url and calls the matching overload. getFileFilter returns the shared RTF
 * file filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.RtfTagCloudDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.RtfFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a data format for RTF tag cloud.
 */
public class RTFTagCloudDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "RTFTagCloud";
    /**
     * One filter instance shared by every instance of this format.
     */
    private static final AbstractFileFilter fileFilter = new RtfFileFilter();

    public RTFTagCloudDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new RtfTagCloudDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new RtfTagCloudDataSource(url);
    }
}
