/*
 * Reads a BIFF workbook stream one record at a time and builds a workbook model whose sheets hold
 * numbers and strings. getWorkbookModel must run first. It reads the workbook globals up to the
 * first EOF, creates one named sheet per BOUNDSHEET keyed by its stream offset, and keeps the
 * shared string table. Then, while bytes remain, it calls getNextSheetModel, which reads one
 * substream up to its matching EOF. That method finds its sheet from the read position of a BOF
 * with dt 0x10 and fills cells from cell records, while CONTINUE records either extend a preceding
 * SST or are skipped.
 */
package com.daltevex.util.ole.biff;

import com.daltevex.util.logging.Logging;
import com.daltevex.util.ole.OleInputStream;
import com.daltevex.util.ole.biff.record.BofRecordModel;
import com.daltevex.util.ole.biff.record.BoundsheetRecordModel;
import com.daltevex.util.ole.biff.record.ContinueRecordModel;
import com.daltevex.util.ole.biff.record.DbcellRecordModel;
import com.daltevex.util.ole.biff.record.EofRecordModel;
import com.daltevex.util.ole.biff.record.ExtsstRecordModel;
import com.daltevex.util.ole.biff.record.FormulaRecordModel;
import com.daltevex.util.ole.biff.record.LabelRecordModel;
import com.daltevex.util.ole.biff.record.LabelsstRecordModel;
import com.daltevex.util.ole.biff.record.MulrkRecordModel;
import com.daltevex.util.ole.biff.record.NumberRecordModel;
import com.daltevex.util.ole.biff.record.RecordFactory;
import com.daltevex.util.ole.biff.record.RecordModel;
import com.daltevex.util.ole.biff.record.RkRecordModel;
import com.daltevex.util.ole.biff.record.RowRecordModel;
import com.daltevex.util.ole.biff.record.SstRecordModel;
import com.daltevex.util.ole.biff.record.StringRecordModel;
import com.daltevex.util.ole.biff.sheet.SheetModel;
import com.daltevex.util.ole.biff.sheet.SimpleSheetModel;
import com.daltevex.util.ole.biff.workbook.SimpleWorkbookModel;
import com.daltevex.util.ole.biff.workbook.WorkbookModel;

import java.util.Hashtable;

public class SimpleBiffModel implements BiffModel {
    /**
     * Shared read cursor: every record read advances it, so each record model must consume exactly
     * its own payload for the next header to be read correctly.
     */
    OleInputStream streamModel;
    /**
     * Set by getWorkbookModel from the SST record; LABELSST cells resolve their text through it,
     * so sheets can only be read after the globals.
     */
    SstRecordModel sstRecordModel;

    public SimpleBiffModel(OleInputStream streamModel) {
	this.streamModel=streamModel;
	sstRecordModel=null;
	sheets=new Hashtable();
    }

    /**
     * Reads the record header, type then payload length, as two shorts, and lets RecordFactory
     * build a model whose constructor consumes the payload, leaving the stream at the next header.
     */
    public RecordModel getNextBiffRecordModel() {
	int type=streamModel.getShort();
	int dataLength=streamModel.getShort();

	RecordModel recordModel=RecordFactory.createRecordModel(type,dataLength,streamModel);

	return recordModel;
    }

    /**
     * Returns null when the substream had no BOF with dt 0x10, or when that BOF's offset was not
     * registered by a BOUNDSHEET.
     */
    public SheetModel getNextSheetModel() {
	SheetModel sheetModel=null;
	RecordModel recordModel;
	RecordModel previousRecordModel=null;
	FormulaRecordModel stringFormulaRecordModel=null;
	do {
	    // Offset of the header about to be read; for a BOF this equals the lbPlyPos a BOUNDSHEET
	    // stored, e.g. a sheet registered at 2048 is found when a BOF header starts at read count
	    // 2048.
	    int position=streamModel.getReadCount();

	    recordModel=getNextBiffRecordModel();
	
	    if (recordModel instanceof BofRecordModel) {
		// bofCount is a field, so its value carries over between calls; each BOF raises it and
		// each EOF lowers it, so an EOF closing a nested substream does not end the loop.
		bofCount++;
		int dt = ((BofRecordModel) recordModel).getDt();
		// Only a worksheet BOF selects a sheet; other BOF types leave sheetModel unchanged.
		if (dt == 0x10) {
		    sheetModel = (SheetModel)sheets.get(new Integer(position));
		}
	    } else if (recordModel instanceof BoundsheetRecordModel) {
	    } else if (recordModel instanceof EofRecordModel) {
		bofCount--;
	    } else if (recordModel instanceof NumberRecordModel) {
		NumberRecordModel numberRecordModel=(NumberRecordModel) recordModel;
		sheetModel.setNumber(numberRecordModel.getRw(),
			    numberRecordModel.getCol(),
			    numberRecordModel.getNum());
	    } else if (recordModel instanceof LabelRecordModel) {
		LabelRecordModel labelRecordModel=(LabelRecordModel) recordModel;
		sheetModel.setString(labelRecordModel.getRw(),
			     labelRecordModel.getCol(),
			     labelRecordModel.getRgch());
	    } else if (recordModel instanceof SstRecordModel) {
	    } else if (recordModel instanceof ExtsstRecordModel) {
	    } else if (recordModel instanceof RkRecordModel) {
		RkRecordModel rkRecordModel=(RkRecordModel) recordModel;
		sheetModel.setNumber(rkRecordModel.getRw(),
			    rkRecordModel.getCol(),
			    rkRecordModel.getNum());
	    } else if (recordModel instanceof MulrkRecordModel) {
		MulrkRecordModel mulrkRecordModel=(MulrkRecordModel) recordModel;
		// MULRK holds consecutive cells of one row: value i goes to column colFirst+i, so colFirst
		// 3 with 4 values fills columns 3 to 6.
		for (int i=0;i<mulrkRecordModel.getNumCount();i++) {
		    sheetModel.setNumber(mulrkRecordModel.getRw(),
				mulrkRecordModel.getColFirst()+i,
				mulrkRecordModel.getNum(i));
		}
	    } else if (recordModel instanceof FormulaRecordModel) {
		FormulaRecordModel formulaRecordModel=(FormulaRecordModel) recordModel;
		// Only numeric results are stored here; a string result arrives in the STRING record that
		// follows.
		if (formulaRecordModel.isNumber()) {
		    sheetModel.setNumber(formulaRecordModel.getRw(),
				formulaRecordModel.getCol(),
				formulaRecordModel.getNum());
		}
		// Remembers a string formula for the next STRING record and clears it for any other
		// formula, so a STRING never lands on an older formula's cell.
		stringFormulaRecordModel=formulaRecordModel.isString() ? formulaRecordModel : null;
	    } else if (recordModel instanceof StringRecordModel) {
		// A STRING with no pending string formula is ignored.
		if (stringFormulaRecordModel!=null) {
		    sheetModel.setString(stringFormulaRecordModel.getRw(),
				 stringFormulaRecordModel.getCol(),
				 ((StringRecordModel) recordModel).getRgch());
		    stringFormulaRecordModel=null;
		}
	    } else if (recordModel instanceof LabelsstRecordModel) {
		LabelsstRecordModel labelsstRecordModel=(LabelsstRecordModel) recordModel;
		sheetModel.setString(labelsstRecordModel.getRw(),
			     labelsstRecordModel.getCol(),
			     sstRecordModel.getRgb(labelsstRecordModel.getIsst()));
	    } else if (recordModel instanceof RowRecordModel) {
		RowRecordModel rowRecordModel=(RowRecordModel) recordModel;
	    } else if (recordModel instanceof DbcellRecordModel) {
	    } else if (recordModel instanceof ContinueRecordModel) {
		// The CONTINUE payload is consumed here, either parsed into the preceding SST's strings or
		// skipped byte by byte.
		if (previousRecordModel!=null) {
		    if (previousRecordModel instanceof SstRecordModel) {
			SstRecordModel sstRecordModel=(SstRecordModel) previousRecordModel;
			sstRecordModel.process((ContinueRecordModel) recordModel);
		    } else {
			for (int i=0;i<recordModel.getDataLength();i++) {
			    streamModel.getByte();
			}
		    }
		}
	    }
	    // CONTINUE records do not replace the predecessor, so a chain of several CONTINUEs all
	    // feed the same SST.
	    if (!(recordModel instanceof ContinueRecordModel)) {
		previousRecordModel=recordModel;
	    }
	} while (!(recordModel instanceof EofRecordModel) || bofCount > 0);

	return sheetModel;
    }

    /**
     * The globals substream is read in this call, so it must be made before any getNextSheetModel
     * call.
     */
    public WorkbookModel getWorkbookModel() {
	WorkbookModel workbookModel=new SimpleWorkbookModel();

	RecordModel recordModel;

	RecordModel previousRecordModel=null;

	do {
	    recordModel=getNextBiffRecordModel();

	    if (recordModel instanceof BofRecordModel) {
		int dt = ((BofRecordModel) recordModel).getDt();
		// A first BOF that is not the globals type is only logged through Logging; reading
		// continues.
		if (dt != 5) {
		    try {
			throw new Exception();
		    } catch (Exception e) {
			Logging.getInstance().process(e);
		    }
		}
	    } else if (recordModel instanceof BoundsheetRecordModel) {
		SheetModel sheetModel=new SimpleSheetModel();
		BoundsheetRecordModel boundsheetRecordModel=(BoundsheetRecordModel) recordModel;
		sheetModel.setName(boundsheetRecordModel.getRgch());

		// The key is the offset of the sheet's BOF, matched later against the read position in
		// getNextSheetModel.
		sheets.put(new Integer(boundsheetRecordModel.getLbPlyPos()),sheetModel);
	    } else if (recordModel instanceof SstRecordModel) {
		// Keeps the most recent SST for LABELSST lookups and for extension by the CONTINUE records
		// after it.
		sstRecordModel=(SstRecordModel) recordModel;
	    } else if (recordModel instanceof ContinueRecordModel) {
		if (previousRecordModel!=null) {
		    if (previousRecordModel instanceof SstRecordModel) {
			SstRecordModel sstRecordModel=(SstRecordModel) previousRecordModel;
			sstRecordModel.process((ContinueRecordModel) recordModel);
		    } else {
			for (int i=0;i<recordModel.getDataLength();i++) {
			    streamModel.getByte();
			}
		    }
		}
	    }
	    if (!(recordModel instanceof ContinueRecordModel)) {
		previousRecordModel=recordModel;
	    }
	} while (!(recordModel instanceof EofRecordModel));

	// Each remaining substream is read in turn; only non-null sheets that have a name are added,
	// in stream order.
	while (streamModel.available()>0) {
	    SheetModel sheetModel=getNextSheetModel();
	    if (sheetModel!=null) {
		if (sheetModel.getName()!=null) {
		    workbookModel.addSheetModel(sheetModel);
		}
	    }
	}

	return workbookModel;
    }

    /**
     * Nesting depth of BOF/EOF pairs, shared across getNextSheetModel calls.
     */
    private int bofCount=0;
    /**
     * Maps an Integer stream offset to a SheetModel; filled from BOUNDSHEET records and read by
     * getNextSheetModel.
     */
    private Hashtable sheets;
}
