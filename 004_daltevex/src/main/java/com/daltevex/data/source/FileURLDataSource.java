/*
 * Common base for sources read from either a local file or a URL. Each constructor sets one of the
 * two fields and leaves the other null, and every method below branches on whether file is set.
 * Subclasses supply the type name and load. They call getInputStream(contentPane) for a buffered
 * stream, behind a progress monitor when a display exists, and getFileLoader to reach resources
 * next to the data. save writes the type with either both path forms or the URL, which are the
 * attributes DataSourceFactory's XML reader reads back.
 */
package com.daltevex.data.source;

import com.daltevex.data.reader.FileLoader;
import com.daltevex.data.reader.FileResourceLoader;
import com.daltevex.data.reader.URLResourceLoader;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.ProgressMonitorInputStream;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

public abstract class FileURLDataSource implements DataSource {

    /**
     * Exactly one of file and url is non-null, fixed by the constructor that was used.
     */
    protected final File file;
    protected final URL url;

    FileURLDataSource(File file) {
        this.file = file;
        this.url = null;
    }

    FileURLDataSource(URL url) {
        this.file = null;
        this.url = url;
    }

    public void save(Element root) {
        Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        // A file source stores both its given and its absolute path, so a saved document can be
        // moved and still be resolved.
        if (file != null) {
            dataSource.addAttribute(new Attribute("path", file.getPath()));
            dataSource.addAttribute(new Attribute("absolutePath", file.getAbsolutePath()));
        } else {
            dataSource.addAttribute(new Attribute("url", url.toExternalForm()));
        }
        root.appendChild(dataSource);
    }

    protected abstract String getType();

    /**
     * Opens a new stream on each call. The caller owns it and must close it.
     */
    BufferedInputStream getInputStream() throws IOException {
        InputStream is;
        if (file != null) {
            is = new FileInputStream(file);
        } else {
            is = url.openStream();
        }
        return new BufferedInputStream(is);
    }

    /**
     * Adds a progress monitor over the plain buffered stream when a display exists. The monitored
     * stream is buffered again, so reads stay buffered above the monitor.
     */
    BufferedInputStream getInputStream(Component contentPane) throws IOException {
        BufferedInputStream inputStream = getInputStream();
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                // The dialog text names the file, or the URL's file part, through getName.
                ProgressMonitorInputStream monitorInputStream = new ProgressMonitorInputStream(contentPane, "Reading " + getName(), inputStream);
                monitorInputStream.getProgressMonitor().setMillisToDecideToPopup(50);
                monitorInputStream.getProgressMonitor().setMillisToPopup(50);
                // If HeadlessException is thrown anyway, the catch returns the stream without a
                // monitor.
                return new BufferedInputStream(monitorInputStream);
            } catch (HeadlessException e) {
                // cannot create a progress monitor because we are in an headless environment

                return new BufferedInputStream(inputStream);
            }
        } else {
            return new BufferedInputStream(inputStream);
        }
    }

    /**
     * The parent for a progress monitor: the given pane while it is showing, otherwise null.
     */
    Component checkContentPane(Component contentPane) {
        // A pane that is not showing is replaced by null, so the monitor has no hidden parent.
        return contentPane != null && contentPane.isShowing() ? contentPane : null;
    }

    String getName() {
        if (file != null) {
            return file.getName();
        } else {
            // URL.getFile returns the path together with any query string.
            return url.getFile();
        }
    }

    FileLoader getFileLoader() {
        if (file != null) {
            // Resources are resolved against the data file's folder. For a bare file name with no
            // parent part, getParentFile gives null.
            return new FileResourceLoader(file.getParentFile());
        } else {
            return new URLResourceLoader(url);
        }
    }

    public Document getDocument() {
        return null;
    }
}
