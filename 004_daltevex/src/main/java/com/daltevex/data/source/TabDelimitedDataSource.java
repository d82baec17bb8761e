/*
 * Reads a tab-delimited text file or URL into a SimpleTableModel. The table is returned wrapped in
 * a TreeMapTableModel when it contains an empty column.
 */
package com.daltevex.data.source;

import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.table.SimpleTableModel;
import com.daltevex.data.table.TreeMapTableModel;
import com.daltevex.util.file.CharsetToolkit;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class TabDelimitedDataSource extends FileURLDataSource {

    public static final String type = "TabDelimited";

    public TabDelimitedDataSource(File file) {
        super(file);
    }

    public TabDelimitedDataSource(URL url) {
        super(url);
    }

    @Override
    public String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
       BufferedInputStream bis = getInputStream(contentPane);
        TableModel tableModel;
        try {
            // The text is decoded through CharsetToolkit and split by the tab-delimited tokenizer.
            // The file loader from the superclass is passed on to the reader.
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis).getReader(),
                    TokenizerFactory.getTabDelimitedInstance(), true, false,
                    "String");
            dataReader.setFileLoader(getFileLoader());
            tableModel = new SimpleTableModel(dataReader);
        } finally {
            // The stream is closed before the empty-column check runs, so SimpleTableModel has to
            // take in its rows during construction.
            bis.close();
        }
        // Only tables for which containsEmptyColumn reports true are wrapped; all others are
        // returned unchanged.
        if (TreeMapTableModel.containsEmptyColumn(tableModel)) {
            return new TreeMapTableModel(tableModel);
        }
        return tableModel;
    }
}
