/*
 * Loads a tcpdump capture from the superclass's file or URL by handing the buffered stream
 * directly to a TcpdumpTableModel, with no format sniffing or text parsing.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.TcpdumpTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

/**
 * <code>DataSource</code> implementation for tcpdump files.
 */
public class TcpdumpDataSource extends FileURLDataSource {

    static final String type = "tcpdump";

    public TcpdumpDataSource(File file) {
        super(file);
    }

    public TcpdumpDataSource(URL url) {
        super(url);
    }

    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(checkContentPane(contentPane));
        // All reading of the stream is left to the TcpdumpTableModel constructor.
        TableModel tableModel = new TcpdumpTableModel(bis);
        return tableModel;
    }

}
