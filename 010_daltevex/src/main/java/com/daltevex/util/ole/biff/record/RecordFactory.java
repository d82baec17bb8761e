/*
 * Maps a BIFF record type code to the model class that parses its payload. Each constructor
 * receives the type, payload length and stream, and reads the payload from the stream. The class
 * chosen here therefore decides how many bytes are consumed before the next header is read. Any
 * type not listed falls back to SimpleRecordModel, which discards the payload.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.idiom.Factory;
import com.daltevex.util.ole.OleInputStream;

public class RecordFactory implements Factory {
    /**
     * Record type codes as read from the first short of each record header.
     */
    private static final int ARRAY     =0x0221,
                             BLANK     =0x0201,
                             BOF       =0x0809,
                             BOOKPOOL  =0x00DA,
                             BOOLERR   =0x0205,
                             BOUNDSHEET=0x0085,
                             CONTINUE  =0x003C,
                             DBCELL    =0x00D7,
                             EOF       =0x000A,
                             EXTSST    =0x00FF,
                             FORMAT    =0x041E,
                             FORMULA   =0x0006,
                             INDEX     =0x020B,
                             LABEL     =0x0204,
                             LABELSST  =0x00FD,
                             MULBLANK  =0x00BE,
                             MULRK     =0x00BD,
                             NUMBER    =0x0203,
                             PALETTE   =0x0092,
                             RK        =0x027E,
                             ROW       =0x0208,
                             RSTRING   =0x00D6,
                             SST       =0x00FC,
                             SHRFMLA   =0x00BC,
                             STRING    =0x0207,
                             STYLE     =0x0293,
                             TXO       =0x01B6,
                             XF        =0x00E0;
    
    /**
     * Called with the stream positioned just after the header; the constructor reads the payload,
     * so this call advances the stream, e.g. type 0x0203 with length 14 builds a NumberRecordModel
     * that reads 14 bytes.
     */
    public static RecordModel createRecordModel(int type, int dataLength, OleInputStream streamModel) {
	RecordModel recordModel;
	switch (type) {
	    case EOF:
		recordModel=new EofRecordModel(type,dataLength,streamModel);
		break;
	    case XF:
		recordModel=new XfRecordModel(type,dataLength,streamModel);
		break;
	    case BOOKPOOL:
		recordModel=new BookpoolRecordModel(type,dataLength,streamModel);
		break;
	    case INDEX:
		recordModel=new IndexRecordModel(type,dataLength,streamModel);
		break;
	    case FORMAT:
		recordModel=new FormatRecordModel(type,dataLength,streamModel);
		break;
	    case STYLE:
		recordModel=new StyleRecordModel(type,dataLength,streamModel);
		break;
	    case PALETTE:
		recordModel=new PaletteRecordModel(type,dataLength,streamModel);
		break;
	    case STRING:
		recordModel=new StringRecordModel(type,dataLength,streamModel);
		break;
	    // SimpleBiffModel consumes the CONTINUE payload itself after this returns, either as SST
	    // strings or by skipping dataLength bytes.
	    case CONTINUE:
		recordModel=new ContinueRecordModel(type,dataLength,streamModel);
		break;
	    case BLANK:
		recordModel=new BlankRecordModel(type,dataLength,streamModel);
		break;
	    case MULBLANK:
		recordModel=new MulblankRecordModel(type,dataLength,streamModel);
		break;
	    case MULRK:
		recordModel=new MulrkRecordModel(type,dataLength,streamModel);
		break;
	    case RK:
		recordModel=new RkRecordModel(type,dataLength,streamModel);
		break;
	    case FORMULA:
		recordModel=new FormulaRecordModel(type,dataLength,streamModel);
		break;
	    case BOUNDSHEET:
		recordModel=new BoundsheetRecordModel(type,dataLength,streamModel);
		break;
	    case SST:
		recordModel=new SstRecordModel(type,dataLength,streamModel);
		break;
	    case BOF:
		recordModel=new BofRecordModel(type,dataLength,streamModel);
		break;
	    case LABEL:
		recordModel=new LabelRecordModel(type,dataLength,streamModel);
		break;
	    case NUMBER:
		recordModel=new NumberRecordModel(type,dataLength,streamModel);
		break;
	    case LABELSST:
		recordModel=new LabelsstRecordModel(type,dataLength,streamModel);
		break;
	    case EXTSST:
		recordModel=new ExtsstRecordModel(type,dataLength,streamModel);
		break;
	    case ROW:
		recordModel=new RowRecordModel(type,dataLength,streamModel);
		break;
	    case DBCELL:
		recordModel=new DbcellRecordModel(type,dataLength,streamModel);
		break;
	    case BOOLERR:
		recordModel=new BoolerrRecordModel(type,dataLength,streamModel);
		break;
	    case ARRAY:
		recordModel=new ArrayRecordModel(type,dataLength,streamModel);
		break;
	    case RSTRING:
		recordModel=new RstringRecordModel(type,dataLength,streamModel);
		break;		
	    case SHRFMLA:
		recordModel=new ShrfmlaRecordModel(type,dataLength,streamModel);
		break;		
	    case TXO:
		recordModel=new TxoRecordModel(type,dataLength,streamModel);
		break;		
	    // Any code not matched above is skipped by reading and dropping dataLength bytes, which
	    // keeps later headers aligned.
	    default:
		recordModel=new SimpleRecordModel(type,dataLength,streamModel);
		break;
	}

	return recordModel;
    }
}
