/*
 * Loads a Microsoft Project file as a table by passing its input stream to ProjectTableModel,
 * together with the matching file filter. The finally block closes the stream whether or not
 * construction succeeds.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ProjectTableModel;
import com.daltevex.util.file.filter.MicrosoftProjectFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * The Microsoft Project data source
 */
public class MicrosoftProjectDataSource extends FileURLDataSource {

    static final String type = "MicrosoftProjectDataSource";

    public MicrosoftProjectDataSource(File file) {
        super(file);
    }

    public MicrosoftProjectDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Because the stream is closed right after construction, the model cannot read from it later.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);

        ProjectTableModel tableModel;
        try {
            tableModel = new ProjectTableModel(bis, new MicrosoftProjectFileFilter());
        } finally {
            bis.close();
        }

        return tableModel;
    }
}
