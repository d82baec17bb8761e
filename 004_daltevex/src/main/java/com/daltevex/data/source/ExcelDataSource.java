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

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads one sheet of a binary Excel workbook: the first one through ExcelTableModel, or the sheet
 * named at construction through ExcelXTableModel. The sheet name is saved with the source.
 */
public class ExcelDataSource extends FileURLDataSource {

    static final String type = "Excel";
    private final String sheetName;

    public ExcelDataSource(File file) {
        this(file, null);
    }

    public ExcelDataSource(URL url) {
        this(url, null);
    }

    public ExcelDataSource(File file, String sheetName) {
        super(file);
        this.sheetName = sheetName;
    }

    public ExcelDataSource(URL url, String sheetName) {
        super(url);
        this.sheetName = sheetName;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void save(Element root) {
        super.save(root);
        if (sheetName != null) {
            Elements dataSources = root.getChildElements("DataSource");
            dataSources.get(dataSources.size() - 1).addAttribute(new Attribute("sheet", sheetName));
        }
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
