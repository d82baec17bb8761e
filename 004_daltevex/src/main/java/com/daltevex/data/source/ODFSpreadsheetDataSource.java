package com.daltevex.data.source;

import com.daltevex.data.table.ODFTableTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;

/**
 * Reads one table of an OpenDocument spreadsheet through ODFTableTableModel: the one named at
 * construction, or else the first. The table name is saved with the source.
 */
public class ODFSpreadsheetDataSource extends SpreadsheetDataSource {

    static final String type = "ODFSpreadsheet";

    public ODFSpreadsheetDataSource(File file) {
        this(file, null);
    }

    public ODFSpreadsheetDataSource(URL url) {
        this(url, null);
    }

    public ODFSpreadsheetDataSource(File file, String sheetName) {
        super(file, sheetName);
    }

    public ODFSpreadsheetDataSource(URL url, String sheetName) {
        super(url, sheetName);
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * A document that cannot be read, or an unknown table name, gives an IOException.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);
        OdfSpreadsheetDocument document;
        try {
            document = OdfSpreadsheetDocument.loadDocument(bis);
        } catch (Exception e) {
            throw new IOException("Cannot read " + getName(), e);
        } finally {
            bis.close();
        }
        OdfTable table = sheetName != null ? document.getTableByName(sheetName) : document.getTableList().get(0);
        if (table == null) {
            throw new IOException("No table " + sheetName + " in " + getName());
        }
        return new ODFTableTableModel(table);
    }
}
