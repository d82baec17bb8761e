/*
 * Loads a Microsoft Project Exchange file as a table by passing its input stream to
 * ProjectTableModel, together with the matching file filter. The stream is closed after
 * construction, so ProjectTableModel has to consume the data in its constructor.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ProjectTableModel;
import com.daltevex.util.file.filter.MicrosoftProjectExchangeFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * The Microsoft Project Exchange data source
 *
 */
public class MicrosoftProjectExchangeDataSource extends FileURLDataSource {

    static final String type = "MicrosoftProjectExchange";

    public MicrosoftProjectExchangeDataSource(File file) {
        super(file);
    }

    public MicrosoftProjectExchangeDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Only the filter differs from the other project sources, and it selects the format
     * ProjectTableModel reads.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);

        ProjectTableModel tableModel = new ProjectTableModel(bis, new MicrosoftProjectExchangeFileFilter());

        bis.close();

        return tableModel;
    }
}
