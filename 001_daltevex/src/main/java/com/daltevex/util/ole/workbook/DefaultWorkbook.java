/*
 * Holds sheets twice: in a Vector in insertion order for index lookup, and in a Hashtable keyed by
 * sheet name.
 */
package com.daltevex.util.ole.workbook;

import com.daltevex.util.ole.sheet.Sheet;

import java.util.Hashtable;
import java.util.Vector;

public class DefaultWorkbook implements Workbook {

	Hashtable sheetsByName = new Hashtable();
	Vector sheets = new Vector();
	
	public Sheet getSheet(int index) {
		return (Sheet)sheets.get(index);
	}

	public Sheet getSheet(String name) {
		return (Sheet)sheetsByName.get(name);
	}

	public int getSheetCount() {
		return sheets.size();
	}

	public void addSheet(Sheet sheet) {
		// Adding a second sheet with the same name replaces the first in the name table, but both
		// stay in the list and are counted. A null name makes Hashtable.put throw before the list
		// is touched.
		sheetsByName.put(sheet.getName(), sheet);
		sheets.addElement(sheet);
	}
}
