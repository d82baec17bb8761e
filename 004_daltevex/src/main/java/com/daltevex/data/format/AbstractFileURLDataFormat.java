package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import nu.xom.Element;

/**
 * This class represents a file-and-url data format.
 */
public abstract class AbstractFileURLDataFormat implements FileURLDataFormat {

    public AbstractFileURLDataFormat() {
    }

    /**
     * Builds the source from the element's attributes. The url attribute is read only when both
     * path and absolutePath are absent.
     */
    public DataSource getDataSource(Element element) throws IOException {
        String type = element.getAttributeValue("type");
        String url = element.getAttributeValue("url");
        String path = element.getAttributeValue("path");
        String absolutePath = element.getAttributeValue("absolutePath");

        if (path != null || absolutePath != null) {
            File file = absolutePath != null ? new File(absolutePath) : null;
            // An absolutePath that exists on disk, or has no path beside it, wins. Otherwise path is used.
            if (file != null && (file.exists() || path == null)) {
                return getDataSource(file);
            } else {
                return getDataSource(new File(path));
            }
        } else {
            return getDataSource(new URL(url));
        }
    }
}
