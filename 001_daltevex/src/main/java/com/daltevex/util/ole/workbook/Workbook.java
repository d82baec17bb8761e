/*
 * Declares a collection of sheets reached by position or by name.
 */
package com.daltevex.util.ole.workbook;

import com.daltevex.util.ole.sheet.Sheet;

public interface Workbook {
	public Sheet getSheet(int index);
	public Sheet getSheet(String name);
	public int getSheetCount();
	public void addSheet(Sheet sheet);
}
