/*
 * Supplies shapefile data sources from a file or a URL. The inherited element reader picks the
 * input from the element's path, absolutePath or url attribute and calls the matching overload.
 * getFileFilter returns the shared shapefile filter.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ShapefileDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.ShapefileFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a Shapefile data format.
 */
public class ShapefileDataFormat extends AbstractFileURLDataFormat {
    /**
     * Fixed type key returned by getType.
     */
    static final String type = "Shapefile";
    /**
     * Static, so every instance returns the same filter object.
     */
    private static final AbstractFileFilter fileFilter = new ShapefileFileFilter();

    public ShapefileDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new ShapefileDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new ShapefileDataSource(url);
    }
}
