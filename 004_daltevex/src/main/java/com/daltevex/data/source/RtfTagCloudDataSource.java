/*
 * Builds a tag-cloud table model from an RTF file or URL by handing the opened stream and an
 * RtfFileFilter to TagCloudTableModel.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.TagCloudTableModel;
import com.daltevex.util.file.filter.RtfFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class RtfTagCloudDataSource extends FileURLDataSource {

    static final String type = "RTFTagCloud";

    public RtfTagCloudDataSource(File file) {
        super(file);
    }

    public RtfTagCloudDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);

        try {
            // The stream is closed as soon as the constructor returns, so TagCloudTableModel has
            // to read all it needs while it is being built.
            final TagCloudTableModel tableModel = new TagCloudTableModel(bis, new RtfFileFilter());
            return tableModel;
        } finally {
            bis.close();
        }
    }
}
