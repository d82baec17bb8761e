/*
 * Loads a comma-delimited file or URL into a Swing table model. load gets a buffered stream from
 * the base class, behind a progress monitor when a display exists, and decodes it with
 * CharsetToolkit, with ISO-8859-1 as the given charset. It then parses the rows with a
 * PerfectDataReader using the comma tokenizer, and closes the stream even when parsing fails.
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
import java.nio.charset.Charset;
import java.sql.SQLException;

import javax.swing.table.TableModel;

public class CommaDelimitedDataSource extends FileURLDataSource {

    static final String type = "CommaDelimited";

    public CommaDelimitedDataSource(File file) {
        super(file);
    }

    public CommaDelimitedDataSource(URL url) {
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
            PerfectDataReader dataReader = new PerfectDataReader(new CharsetToolkit(bis, Charset.forName("iso-8859-1")).getReader(), TokenizerFactory.getCommaDelimitedInstance(), true, false, "String");
            // The base class's loader resolves resources against the file's folder, or through the
            // URL when there is no file.
            dataReader.setFileLoader(getFileLoader());
            // The table model is built while the stream is still open, so all reading must finish
            // here, before the finally block closes it.
            tableModel = new SimpleTableModel(dataReader);
        } finally {
            bis.close();
        }

        // Only a table with an empty column is wrapped in a TreeMapTableModel. Otherwise the
        // parsed model is returned as it is.
        if (TreeMapTableModel.containsEmptyColumn(tableModel)) {
            return new TreeMapTableModel(tableModel);
        } else {
            return tableModel;
        }
    }
}
