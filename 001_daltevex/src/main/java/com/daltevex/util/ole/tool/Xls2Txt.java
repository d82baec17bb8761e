/*
 * Command-line tool that exports one sheet as tab-separated text. It opens the file named by the
 * first argument, finds the directory entry "Workbook", and parses that stream into a Workbook
 * with PropertySetParser. It then takes the sheet named by the second argument and writes it to
 * the file named by the third. A failure at any step is logged and followed by the usage message.
 */
package com.daltevex.util.ole.tool;

import com.daltevex.util.logging.ExceptionLogger;
import com.daltevex.util.ole.Directory;
import com.daltevex.util.ole.OleDocument;
import com.daltevex.util.ole.OleFile;
import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.property.PropertySetParser;
import com.daltevex.util.ole.sheet.Sheet;
import com.daltevex.util.ole.workbook.Workbook;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Xls2Txt {
	public static void main(String args[]) {
		try {
			File inputFile = new File(args[0]);
			FileInputStream inputFileStream = null;
			BufferedInputStream inputStream = null;
			try {
				inputFileStream = new FileInputStream(inputFile);
				inputStream = new BufferedInputStream(inputFileStream);
			} catch (FileNotFoundException ex) {
				try {
					if (inputFileStream != null) {
						inputFileStream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					throw e;
				}
				throw ex;
			}

			Writer writer = null;
			try {
				OleDocument document = new OleFile(inputStream);
				Directory directory = document.getDirectory();
				OleInputStream workbookStream = document.getStream(directory.getEntry("Workbook"));
				PropertySetParser psp = new PropertySetParser(workbookStream);
				Workbook workbook = psp.getWorkbook();
				// If no sheet has this name and getSheet returns null, the loop below throws a
				// NullPointerException, which the outer catch logs with the usage text.
				Sheet sheet = workbook.getSheet(args[1]);
				writer = new BufferedWriter(new FileWriter(args[2]));
				// Tabs separate columns and newlines separate rows, with no separator after the
				// last column or row. Empty cells write nothing, so a 2 by 3 sheet whose only cell
				// is (0,0)="a" becomes "a\t\t\n\t\t".
				for (int i=0; i<sheet.getRowCount(); i++) {
					for (int j=0; j<sheet.getColumnCount(); j++) {
						if (sheet.getCell(i, j) != null) {
							writer.write(sheet.getCell(i, j).toString());
						}
						if (j < sheet.getColumnCount() - 1) {
							writer.write('\t');
						}
					}
					if (i < sheet.getRowCount() - 1) {
						writer.write('\n');
					}
				}
			
			} finally {
				try {
					// The writer is still null if anything failed before the output file was
					// opened.
					if (writer != null) {
						writer.close();
					}
					inputFileStream.close();
					inputStream.close();
				} catch (IOException e) {
					throw e;
				}
			}
		} catch (Exception e) {
			ExceptionLogger.getInstance().log(e);
			System.err.println("Usage: Xls2Txt filename.xls sheetname filename.txt");
		}
	}
}
