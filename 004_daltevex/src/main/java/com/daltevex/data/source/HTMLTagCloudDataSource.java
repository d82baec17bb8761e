/*
 * Builds a tag cloud table model from an HTML file or URL. load reads through the base class's
 * buffered stream, which is monitored when a display exists, and hands it to TagCloudTableModel
 * together with an HtmlFileFilter. It closes the stream in a finally block, whether or not the
 * model was built.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.TagCloudTableModel;
import com.daltevex.util.file.filter.HtmlFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class HTMLTagCloudDataSource extends FileURLDataSource {

    static final String type = "HTMLTagCloud";

    public HTMLTagCloudDataSource(File file) {
        super(file);
    }

    public HTMLTagCloudDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
            return type;
        }

        public TableModel load(Component contentPane) throws IOException, SQLException {
            BufferedInputStream bis = getInputStream(contentPane);
            TagCloudTableModel tableModel;
            try {
                // The model must finish reading in its constructor, since the stream is closed
                // straight after.
                tableModel = new TagCloudTableModel(bis, new HtmlFileFilter());
            } finally {
                bis.close();
            }
            return tableModel;
        }
}
