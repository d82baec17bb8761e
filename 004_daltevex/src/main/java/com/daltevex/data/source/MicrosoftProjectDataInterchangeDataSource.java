/*
 * Loads a Microsoft Project Data Interchange file as a table by passing its input stream to
 * ProjectTableModel, together with the matching file filter. The stream is closed after
 * construction, so ProjectTableModel has to read everything it needs in its constructor.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ProjectTableModel;
import com.daltevex.util.file.filter.MicrosoftProjectDataInterchangeFileFilter;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * The Microsoft Project Data Interchange data source
 */
public class MicrosoftProjectDataInterchangeDataSource extends FileURLDataSource {

    static final String type = "MicrosoftProjectDataInterchange";

    public MicrosoftProjectDataInterchangeDataSource(File file) {
        super(file);
    }

    public MicrosoftProjectDataInterchangeDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * The filter passed here tells ProjectTableModel which project format the stream holds.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);

        ProjectTableModel tableModel = new ProjectTableModel(bis, new MicrosoftProjectDataInterchangeFileFilter());

        bis.close();

        return tableModel;
    }
}
