/*
 * Loads a zip file or URL by passing the opened stream to ZipTableModel and returning that model.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ZipTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class ZipDataSource extends FileURLDataSource {

    static final String type = "Zip";

    public ZipDataSource(File file) {
        super(file);
    }

    public ZipDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);
        try {
            // The stream is closed as soon as the constructor returns, so ZipTableModel has to
            // read what it needs during construction.
            return new ZipTableModel(bis);
        } finally {
            bis.close();
        }
    }
}
