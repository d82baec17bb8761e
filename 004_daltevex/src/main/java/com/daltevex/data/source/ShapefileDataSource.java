/*
 * Supplies a table model for a shapefile. Unlike the stream-based sources, it opens no stream
 * itself and passes a URL to ShapefileTableModel.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.ShapefileTableModel;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class ShapefileDataSource extends FileURLDataSource {

    static final String type = "Shapefile";

    public ShapefileDataSource(File file) {
        super(file);
    }

    public ShapefileDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        // The url field is used when it is set. Otherwise the file is turned into a file URL, so
        // both constructors give ShapefileTableModel the same kind of input.
        URL url;
        if (this.url != null) {
            url = this.url;
        } else {
            url = file.toURI().toURL();
        }
        ShapefileTableModel tableModel = new ShapefileTableModel(url);
        return tableModel;
    }
}
