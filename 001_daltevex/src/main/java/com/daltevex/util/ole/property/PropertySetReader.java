/*
 * Contract for reading single records or a whole workbook from a stream.
 */
package com.daltevex.util.ole.property;

import com.daltevex.util.ole.records.SizedRecord;
import com.daltevex.util.ole.workbook.Workbook;

public interface PropertySetReader {
   SizedRecord getNextRecord();
   Workbook getWorkbook();
}
