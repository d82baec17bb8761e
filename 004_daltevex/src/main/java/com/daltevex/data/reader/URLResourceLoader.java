/*
 * Resolves each name by URL's relative rules: "b.png" against ".../data/a.csv" gives
 * ".../data/b.png".
 */
package com.daltevex.data.reader;

import java.io.IOException;
import java.net.URL;

/**
 * Resolves names relative to a URL.
 */
public class URLResourceLoader implements FileLoader {

    private final URL url;

    public URLResourceLoader(URL url) {
        this.url = url;
    }

    public URL load(String name) throws IOException {
        return new URL(url, name);
    }
}
