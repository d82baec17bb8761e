/*
 * Parses a ROW record as eight consecutive shorts, 16 bytes in all, stored in the order they are
 * read. SimpleBiffModel reads these records but fills no cells from them.
 */
package com.daltevex.util.ole.biff.record;

import com.daltevex.util.ole.OleInputStream;

public class RowRecordModel extends AbstractRecordModel {
    private int rw;
    private int colMic;
    private int colMac;
    private int miyRw;
    private int irwMac;
    private int reserved;
    private int grbit;
    private int ixfe;

    /**
     * The read order sets which short goes into which field, so the lines must follow the record
     * layout; all eight are read so that the stream reaches the next header.
     */
    public RowRecordModel(int type, int dataLength, OleInputStream streamModel) {
	super(type,dataLength);
	rw=streamModel.getShort();
	colMic=streamModel.getShort();
	colMac=streamModel.getShort();
	miyRw=streamModel.getShort();
	irwMac=streamModel.getShort();
	reserved=streamModel.getShort();
	grbit=streamModel.getShort();
	ixfe=streamModel.getShort();
    }

    public int getRw() {
	return rw;
    }

    public int getColMic() {
	return colMic;
    }

    public int getColMac() {
	return colMac;
    }

    public int getMiyRw() {
	return miyRw;
    }

    public int getIrwMac() {
	return irwMac;
    }

    public int getReserved() {
	return reserved;
    }

    public int getGrbit() {
	return grbit;
    }

    public int getIxfe() {
	return ixfe;
    }

    public String toString() {
	return getClass().getName()
	    +"[type="+Integer.toHexString(getType())+"h"
	    +",dataLength="+getDataLength()
	    +",rw="+getRw()
	    +",colMic="+getColMic()
	    +",colMac="+getColMac()
	    +",miyRw="+getMiyRw()
	    +",irwMac="+getIrwMac()
	    +",reserved="+getReserved()
	    +",grbit="+getGrbit()
	    +",ixfe="+getIxfe()
	    +"]";
    }

}
