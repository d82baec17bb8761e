package com.daltevex.util.logging;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Hands the bytes written to it on to a {@link LogView}, decoded in the default charset, one
 * piece per completed line (with its line break) or per flush.
 */
public class LogViewOutputStream extends OutputStream {

    private final LogView logView;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public LogViewOutputStream(LogView logView) {
        this.logView = logView;
    }

    public synchronized void write(int b) {
        buffer.write(b);
        if (b == '\n') {
            flush();
        }
    }

    public synchronized void write(byte[] b, int off, int len) {
        for (int i = off; i < off + len; i++) {
            write(b[i]);
        }
    }

    public synchronized void flush() {
        if (buffer.size() > 0) {
            String text = buffer.toString();
            buffer.reset();
            logView.addLine(text);
        }
    }
}
