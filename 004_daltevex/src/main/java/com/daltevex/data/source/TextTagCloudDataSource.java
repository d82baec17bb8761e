/*
 * Builds a tag-cloud table model from a plain-text file or URL by handing the opened stream and a
 * TextFileFilter to TagCloudTableModel.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.TagCloudTableModel;
import com.daltevex.util.file.filter.TextFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class TextTagCloudDataSource extends FileURLDataSource {

    static final String type = "TextTagCloud";

    public TextTagCloudDataSource(File file) {
        super(file);
    }

    public TextTagCloudDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);

        final TagCloudTableModel tableModel;
        try {
            // The finally block closes the stream right after construction, even when the
            // constructor throws, so the model must read everything it needs inside its
            // constructor.
            tableModel = new TagCloudTableModel(bis, new TextFileFilter());
        } finally {
            bis.close();
        }
        return tableModel;
    }
}
