/*
 * Builds directory data sources, from a File or from an element's path attributes. It implements
 * DataFormat directly and does not handle URLs.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.DirectoryDataSource;

import java.io.File;
import java.io.IOException;

import nu.xom.Element;

/**
 * This class represents a directory data format.
 */
public class DirectoryDataFormat implements DataFormat {

    static final String type = "Directory";

    public DirectoryDataFormat() {
    }

    public String getType() {
        return type;
    }

    /**
     * An absolutePath that exists on disk wins; otherwise path is used if present. Example: a
     * missing /data/x with path x gives new File("x"). A missing absolutePath with no path is
     * still used. With neither attribute, null is passed on.
     */
    public DataSource getDataSource(Element element) throws IOException {
        String path = element.getAttributeValue("path");
        String absolutePath = element.getAttributeValue("absolutePath");

        File file = absolutePath != null ? new File(absolutePath) : null;
        if (file != null && file.exists()) {
            return getDataSource(file);
        } else {
            return getDataSource(path != null ? new File(path) : file);
        }
    }

    public DataSource getDataSource(File file) {
        return new DirectoryDataSource(file);
    }


}
