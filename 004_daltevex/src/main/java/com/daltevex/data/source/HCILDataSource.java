/*
 * Reads an HCIL file or URL into a Tm3TableModel, using the base class's buffered stream, which is
 * monitored when a display exists.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.Tm3TableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class HCILDataSource extends FileURLDataSource{

    static final String type = "HCIL";

    public HCILDataSource(File file) {
        super(file);
    }

    public HCILDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);
        try {
            // Tm3TableModel must read everything it needs in its constructor, because the finally
            // block closes the stream as soon as this returns.
            Tm3TableModel tableModel = new Tm3TableModel(bis);
            return tableModel;
        } finally {
            bis.close();
        }
    }
}
