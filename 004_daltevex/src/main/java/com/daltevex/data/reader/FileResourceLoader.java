package com.daltevex.data.reader;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Resolves names against a directory; an absolute path is taken as it is.
 */
public class FileResourceLoader implements FileLoader {

    private final File directory;

    public FileResourceLoader(File directory) {
        this.directory = directory;
    }

    public URL load(String name) throws IOException {
        File file = new File(name);
        if (!file.isAbsolute()) {
            file = new File(directory, name);
        }
        return file.toURI().toURL();
    }
}
