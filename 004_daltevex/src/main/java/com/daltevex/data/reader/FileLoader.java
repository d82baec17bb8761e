package com.daltevex.data.reader;

import java.io.IOException;
import java.net.URL;

/**
 * Finds a file that a cell names, relative to where the data came from.
 */
public interface FileLoader {
    URL load(String name) throws IOException;
}
