/*
 * Parses a record stream into a workbook in two phases. getWorkbook reads records up to the first
 * SkippedRecord10, creating a named sheet for each BoundSheetRecord keyed by its getLbPlyPos value
 * and keeping the SstRecord. It then calls getNextSheet until the stream is exhausted.
 * getNextSheet fills cells from NumberRecord and LabelSstRecord, the latter resolved through the
 * kept SstRecord, into the sheet whose key matches where a FileInfoRecord with dt 16 begins. Both
 * loops attach a StreamHolderRecord to a directly preceding SstRecord and otherwise skip its
 * bytes.
 */
package com.daltevex.util.ole.property;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.records.BoundSheetRecord;
import com.daltevex.util.ole.records.DsstRecord;
import com.daltevex.util.ole.records.FileInfoRecord;
import com.daltevex.util.ole.records.IntArrayRecord;
import com.daltevex.util.ole.records.LabelSstRecord;
import com.daltevex.util.ole.records.NumberRecord;
import com.daltevex.util.ole.records.RecordFactory;
import com.daltevex.util.ole.records.RowRecord;
import com.daltevex.util.ole.records.SizedRecord;
import com.daltevex.util.ole.records.SkippedRecord10;
import com.daltevex.util.ole.records.SkippedRecord126;
import com.daltevex.util.ole.records.SkippedRecord516;
import com.daltevex.util.ole.records.SstRecord;
import com.daltevex.util.ole.records.StreamHolderRecord;
import com.daltevex.util.ole.sheet.DefaultSheet;
import com.daltevex.util.ole.sheet.Sheet;
import com.daltevex.util.ole.workbook.DefaultWorkbook;
import com.daltevex.util.ole.workbook.Workbook;

import java.util.Hashtable;

public class PropertySetParser implements PropertySetReader {
  public PropertySetParser(OleInputStream stream) {
    this.stream = stream;
    sstRecord = null;
    sheets = new Hashtable();
  }

  public SizedRecord getNextRecord() {
    // Each record begins with a 2-byte type and a 2-byte length, both passed to RecordFactory
    // along with the stream.
    int type = stream.getShort();
    int length = stream.getShort();
    return RecordFactory.createRecord(type, length, stream);
  }

  public Sheet getNextSheet() {
    SizedRecord record = null;
    SizedRecord lastRecord = null;
    Sheet sheet = null;
    do {
      // The read count taken before the record header is the record's starting offset, compared
      // with the keys stored in getWorkbook.
      int pos = stream.getReadCount();
      record = getNextRecord();
      if (record instanceof FileInfoRecord) {
        // depth counts FileInfoRecords against SkippedRecord10s and is a field, so it carries over
        // between calls.
        depth++;
        FileInfoRecord fileInfo = (FileInfoRecord) record;
        if (fileInfo.getDt() == 16) {
          // Stays null if no BoundSheetRecord registered this offset.
          sheet = (Sheet) sheets.get(new Integer(pos));
        }
      }
      else if (record instanceof BoundSheetRecord) {

      }
      else if (record instanceof SkippedRecord10) {
        depth--;
      }
      else if (record instanceof NumberRecord) {
        NumberRecord number = (NumberRecord) record;
        sheet.setCell(number.getRw(), number.getCol(),
                      number.getNum());
      }
      else if (record instanceof SkippedRecord516) {
      }
      else if (record instanceof SstRecord) {
      }
      else if (record instanceof DsstRecord) {
      }
      else if (record instanceof SkippedRecord126) {
      }
      else if (record instanceof LabelSstRecord) {
        LabelSstRecord labelSst = (LabelSstRecord) record;
        sheet.setCell(labelSst.getRw(), labelSst.getCol(),
                      sstRecord.getString(labelSst.getIsst()));
      }
      else if (record instanceof RowRecord) {
        RowRecord row = (RowRecord) record;
      }
      else if (record instanceof IntArrayRecord) {
      }
      else if (record instanceof StreamHolderRecord) {
        StreamHolderRecord streamHolder = (StreamHolderRecord) record;
        if (lastRecord != null) {
          if (!(lastRecord instanceof SstRecord)) {
            // A continuation that does not follow an SstRecord has its getDataLength bytes read
            // and discarded.
            for (int i = 0; i < record.getDataLength(); i++) {
              stream.getByte();
            }
          }
          else {
            ((SstRecord) lastRecord).appendContinuation(streamHolder);
          }
        }
      }
      // lastRecord is not updated for continuations, so several in a row all attach to the same
      // SstRecord.
      if (!(record instanceof StreamHolderRecord)) {
        lastRecord = record;
      }
    }
    while (! (record instanceof SkippedRecord10) || depth > 0);
    return sheet;
  }

  public Workbook getWorkbook() {
    Workbook doc = new DefaultWorkbook();
    SizedRecord record = null;
    SizedRecord lastRecord = null;
    do {
      record = getNextRecord();
      if (record instanceof FileInfoRecord) {
        FileInfoRecord fileInfo = (FileInfoRecord) record;
        if (fileInfo.getDt() == 5) {
        }
        else {
          // Any dt other than 5 is only logged, and parsing goes on.
          try {
            throw new Exception();
          }
          catch (Exception e) {
            Logging.getInstance().process(e);
          }
        }
      }
      else if (record instanceof BoundSheetRecord) {
        Sheet sheet = new DefaultSheet();
        BoundSheetRecord boundSheet = (BoundSheetRecord) record;
        sheet.setName(boundSheet.getRgch());
        int startPos = boundSheet.getLbPlyPos();
        sheets.put(new Integer(startPos), sheet);
      }
      else if (record instanceof SstRecord) {
        SstRecord sst = (SstRecord) record;
        // A later SstRecord replaces an earlier one, so LabelSstRecord indexes resolve against the
        // last one seen.
        sstRecord = sst;
      }
      else if (record instanceof StreamHolderRecord) {
        StreamHolderRecord streamHolder = (StreamHolderRecord) record;
        if (lastRecord != null) {
          if (!(lastRecord instanceof SstRecord)) {
            for (int i = 0; i < record.getDataLength(); i++) {
              stream.getByte();
            }
          }
          else {
            ((SstRecord) lastRecord).appendContinuation(streamHolder);
          }
        }
      }
      if (!(record instanceof StreamHolderRecord)) {
        lastRecord = record;
      }
    }
    while (! (record instanceof SkippedRecord10));
    // read sheets
    while (stream.available() > 0) {
      Sheet sheet = getNextSheet();
      // Sheets with no matching offset, or with no name, are dropped.
      if (sheet != null && sheet.getName() != null) {
        doc.addSheet(sheet);
      }
    }
    return doc;
  }


  OleInputStream stream;
  SstRecord sstRecord;

  private Hashtable sheets;

  private int depth = 0;

}
