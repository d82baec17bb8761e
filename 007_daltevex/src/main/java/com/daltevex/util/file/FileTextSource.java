package com.daltevex.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * A text file, opened in the charset it is written in (see {@link CharsetToolkit}), or else in
 * the given one.
 */
public class FileTextSource {

    private final File file;
    private final Charset charset;

    public FileTextSource(File file) {
        this(file, Charset.defaultCharset());
    }

    public FileTextSource(File file, Charset charset) {
        this.file = file;
        this.charset = charset;
    }

    public Reader getReader() throws IOException {
        return new CharsetToolkit(new FileInputStream(file), charset).getReader();
    }
}
