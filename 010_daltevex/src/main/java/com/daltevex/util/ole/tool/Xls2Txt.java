/*
 * Writes one worksheet of an XLS file as tab-separated text. It opens the OLE document, takes the
 * stream named "Workbook", and lets a SimpleBiffModel build the workbook model from it. It then
 * looks the sheet up by the name in the second argument and writes its grid to the file named in
 * the third. The writer and file streams are closed in a finally block, and any exception is
 * logged and followed by a usage line.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.OleModel;
import com.daltevex.util.ole.PpsBlockModel;
import com.daltevex.util.ole.SimpleOleModel;
import com.daltevex.util.ole.biff.BiffModel;
import com.daltevex.util.ole.biff.SimpleBiffModel;
import com.daltevex.util.ole.biff.sheet.SheetModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Converts an Excel XLS into a txt file.
 *
 */
public class Xls2Txt {
    public static void main(String args[]) {
        try {
            // OLE
            File file = new File(args[0]);
            FileInputStream is = null;
            BufferedInputStream bis = null;
            OleModel oleModel = null;
            try {
                is = new FileInputStream(file);
                bis = new BufferedInputStream(is);
            } catch (FileNotFoundException e) {
                try {
                    if (is != null) is.close();
                    if (bis != null) bis.close();
                } catch (IOException ioException) {
                    throw ioException;
                }
                throw e;
            }
            Writer writer = null;
            try {
                oleModel = new SimpleOleModel(bis);

                // OLE: get the pps for Workbook
                String workbookName = "Workbook";
                final PpsBlockModel workbookPpsBlockModel = oleModel.getPpsModel().getPps(workbookName);
                final OleInputStream oleInputStream = oleModel.getStreamModel(workbookPpsBlockModel);

                // Biff: biff record model
                final BiffModel biffModel = new SimpleBiffModel(oleInputStream);

                // Biff: workbook model
                final WorkbookModel workbookModel = biffModel.getWorkbookModel();

                // sheet
                final SheetModel sheetModel = workbookModel.getSheetModel(args[1]);

                writer = new BufferedWriter(new FileWriter(args[2]));
                // The grid spans every row and column up to the sheet's reported counts, so empty
                // cells inside it come out as empty fields. For a 2-by-3 sheet holding a to f, the
                // output is a, tab, b, tab, c, newline, d, tab, e, tab, f: a tab only between
                // columns and a newline only between rows, with no trailing separator.
                for (int row = 0; row < sheetModel.getRowCount(); row++) {
                    for (int column = 0; column < sheetModel.getColumnCount(); column++) {
                        if (sheetModel.getObject(row, column) != null) {
                            writer.write(sheetModel.getObject(row, column).toString());
                        }
                        if (column < sheetModel.getColumnCount() - 1) {
                            writer.write('\t');
                        }
                    }
                    if (row < sheetModel.getRowCount() - 1) {
                        writer.write('\n');
                    }
                }
            } finally {
                try {
                    // The writer is closed first so its buffered text reaches the file; it is
                    // still null if the failure came before it was created.
                    if (writer != null) writer.close();
                    is.close();
                    bis.close();
                } catch (IOException e) {
                    throw e;
                }
            }
        } catch (Exception e) {
            Logging.getInstance().process(e);
            System.err.println("Usage: Xls2Txt filename.xls sheetname filename.txt");
        }
    }
}
