/*
 * Loads a TreeML file or URL by passing the opened stream to TreeMLTableModel and returning that
 * model.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.TreeMLTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class TreeMLDataSource extends FileURLDataSource {

    static final String type = "treeml";

    public TreeMLDataSource(File file) {
        super(file);
    }

    public TreeMLDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);
        try {
            // The stream is closed in finally as soon as this constructor returns, so
            // TreeMLTableModel cannot read from it later.
            TreeMLTableModel tableModel = new TreeMLTableModel(bis);
            return tableModel;
        } finally {
            bis.close();
        }
    }
}
