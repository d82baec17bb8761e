/*
 * Supplies data sources for PCoord files from a file or a URL. It builds them as
 * TreeMapDataSource, the same class TreeMapDataFormat uses, so the two formats differ only in type
 * key and file filter. The inherited element reader chooses the input.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.TreeMapDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.DaltevexPCoordFileFilter;

import java.io.File;
import java.net.URL;

/**
 * This class represents a PCoord data format.
 */
public class PCoordDataFormat extends AbstractFileURLDataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "PCoord";
    /**
     * Static, so every instance returns the same filter object.
     */
    private static final AbstractFileFilter fileFilter = new DaltevexPCoordFileFilter();

    public PCoordDataFormat() {
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new TreeMapDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new TreeMapDataSource(url);
    }
}
