/*
 * Parses the shared string table: two int counts, then strings that each carry a short length, a
 * flags byte and their characters. A string cut off by the record's end is kept in partialString
 * with count holding the characters still missing. process then finishes it from the following
 * CONTINUE records, and getRgb returns strings by index.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

import java.util.Vector;

public class SstRecordModel extends AbstractRecordModel {
    private int cstTotal;
    private int cstUnique;
    /**
     * Characters still to read for the current string; it carries over from the constructor into
     * process calls.
     */
    private int count;
    private String partialString;

    private Vector rgb;

    public SstRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	int ap=streamModel.getReadCount();
	rgb=new Vector();
	cstTotal=streamModel.getInteger();
	cstUnique=streamModel.getInteger();
	streamModel.getReadCount();

	partialString=null;
	// ap marks the start of the payload; the loop stops after dataLength bytes or at the end of
	// the stream.
	while (streamModel.getReadCount()-ap<dataLength && streamModel.available()>0) {
	    count=streamModel.getShort();
	    int grbit=streamModel.getUnsignedByte();
	    int width=(grbit & 0x1)+1; // bytes per character
	    // Example: dataLength 20 with 14 bytes read and a one-byte string of 10 characters gives
	    // 14+10>20, so only (20-14)/1=6 characters are read and count becomes 4.
	    if (streamModel.getReadCount()-ap+count*width>dataLength) {
		// string continues in the following CONTINUE record
		partialString=streamModel.getString(grbit,(dataLength-(streamModel.getReadCount()-ap))/width);
		count=count-partialString.length(); 
	    } else {
		String string=streamModel.getString(grbit,count);
		rgb.addElement(string);
	    }
	}
    }

    public int getCstTotal() {
	return cstTotal;
    }

    public int getCstUnique() {
	return cstUnique;
    }

    /**
     * Returns null for an index at or beyond the number of strings read so far.
     */
    public String getRgb(int index) {
	if (index<getRgbCount()) {
	    return (String) rgb.get(index);
	} else {
	    return null;
	}
    }

    public int getRgbCount() {
	return rgb.size();
    }

    public void process(ContinueRecordModel continueRecordModel) {
	OleInputStream streamModel = continueRecordModel.getStreamModel();
	int ap=streamModel.getReadCount();
	int dataLength=continueRecordModel.getDataLength();
	while (streamModel.getReadCount()-ap<dataLength && streamModel.available()>0) {
	    // A continued string has no length short in the CONTINUE, only a fresh flags byte, so its
	    // width can differ from the part before it.
	    if (partialString==null) {
		count=streamModel.getShort();
	    }
	    int grbit=streamModel.getUnsignedByte();
	    int width=(grbit & 0x1)+1; // bytes per character
	    if (streamModel.getReadCount()-ap+count*width>dataLength) {
		String part=streamModel.getString(grbit,(dataLength-(streamModel.getReadCount()-ap))/width);
		count=count-part.length();
		// Pieces accumulate across any number of CONTINUE records until a read completes the
		// string.
		partialString=(partialString==null) ? part : partialString+part;
	    } else {
		String string=streamModel.getString(grbit,count);
		if (partialString!=null) {
		    // The completed string is joined to its earlier pieces and stored at the next index,
		    // and the pending state is cleared.
		    string=partialString+string;
		    partialString=null;
		}
		rgb.addElement(string);
	    }
	}
	
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",cstTotal="+getCstTotal()
	    +",cstUnique="+getCstUnique()
	    +",rgbCount="+getRgbCount()
	    +"]";
    }

}
