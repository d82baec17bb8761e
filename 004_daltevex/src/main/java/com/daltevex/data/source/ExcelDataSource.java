package com.daltevex.data.source;

import com.daltevex.data.table.ExcelTableModel;
import com.daltevex.data.table.ExcelXTableModel;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads one sheet of a binary Excel workbook: the first one through ExcelTableModel, or the sheet
 * named at construction through ExcelXTableModel. The sheet name is saved with the source.
 */
public class ExcelDataSource extends SpreadsheetDataSource {

    static final String type = "Excel";

    public ExcelDataSource(File file) {
        this(file, null);
    }

    public ExcelDataSource(URL url) {
        this(url, null);
    }

    public ExcelDataSource(File file, String sheetName) {
        super(file, sheetName);
    }

    public ExcelDataSource(URL url, String sheetName) {
        super(url, sheetName);
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * An unknown sheet name gives an IOException.
     */
    public TableModel load(Component contentPane) throws IOException, SQLException {
        BufferedInputStream bis = getInputStream(contentPane);
        try {
            if (sheetName == null) {
                return new ExcelTableModel(bis);
            }
            Sheet sheet = new HSSFWorkbook(bis).getSheet(sheetName);
            if (sheet == null) {
                throw new IOException("No sheet " + sheetName + " in " + getName());
            }
            return new ExcelXTableModel(sheet);
        } finally {
            bis.close();
        }
    }
}
