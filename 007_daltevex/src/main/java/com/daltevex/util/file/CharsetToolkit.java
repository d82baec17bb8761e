package com.daltevex.util.file;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Opens a text stream in the charset it is written in: a byte order mark decides, else the start
 * of the stream is taken as UTF-8 when it decodes as such, else the given charset is used.
 */
public class CharsetToolkit {

    private static final int PROBE = 4096;

    private final InputStream in;
    private final Charset defaultCharset;

    public CharsetToolkit(InputStream in) {
        this(in, Charset.defaultCharset());
    }

    public CharsetToolkit(InputStream in, Charset defaultCharset) {
        this.in = in.markSupported() ? in : new BufferedInputStream(in);
        this.defaultCharset = defaultCharset;
    }

    /**
     * @return a reader over the whole stream, past any byte order mark
     */
    public Reader getReader() throws IOException {
        byte[] buffer = new byte[PROBE];
        in.mark(PROBE);
        int n = 0;
        for (int r; n < PROBE && (r = in.read(buffer, n, PROBE - n)) > 0; ) {
            n += r;
        }
        in.reset();
        if (n >= 3 && (buffer[0] & 0xFF) == 0xEF && (buffer[1] & 0xFF) == 0xBB && (buffer[2] & 0xFF) == 0xBF) {
            skip(3);
            return new InputStreamReader(in, StandardCharsets.UTF_8);
        }
        if (n >= 2 && (buffer[0] & 0xFF) == 0xFE && (buffer[1] & 0xFF) == 0xFF) {
            skip(2);
            return new InputStreamReader(in, StandardCharsets.UTF_16BE);
        }
        if (n >= 2 && (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE) {
            skip(2);
            return new InputStreamReader(in, StandardCharsets.UTF_16LE);
        }
        return new InputStreamReader(in, isUtf8(buffer, n) ? StandardCharsets.UTF_8 : defaultCharset);
    }

    private void skip(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            in.read();
        }
    }

    /**
     * A multi-byte sequence cut off at the end of the probe does not count against UTF-8.
     */
    private static boolean isUtf8(byte[] buffer, int n) {
        try {
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(buffer, 0, trim(buffer, n)));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    private static int trim(byte[] buffer, int n) {
        if (n < PROBE) {
            return n;
        }
        int i = n - 1;
        while (i > n - 4 && (buffer[i] & 0xC0) == 0x80) {
            i--;
        }
        return (buffer[i] & 0x80) != 0 ? i : n;
    }
}
