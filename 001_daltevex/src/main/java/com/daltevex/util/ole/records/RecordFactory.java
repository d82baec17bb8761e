package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class RecordFactory {

public static SizedRecord createRecord(int type, int dataLength, OleInputStream in) {
Record ret;

switch(type) {
case 133: ret = new BoundSheetRecord(type, dataLength, in); break;
case 252: ret = new SstRecord(type, dataLength, in); break;
case 2057: ret = new FileInfoRecord(type, dataLength, in); break;
case 520: ret = new RowRecord(type, dataLength, in); break;
case 215: ret = new IntArrayRecord(type, dataLength, in); break;
case 515: ret = new NumberRecord(type, dataLength, in); break;
case 253: ret = new LabelSstRecord(type, dataLength, in); break;
case 255: ret = new DsstRecord(type, dataLength, in); break;
case 60: ret = new StreamHolderRecord(type, dataLength, in); break;
case 10: ret = new SkippedRecord10(type, dataLength, in); break;
case 224: ret = new SkippedRecord224(type, dataLength, in); break;
case 190: ret = new SkippedRecord190(type, dataLength, in); break;
case 189: ret = new SkippedRecord189(type, dataLength, in); break;
case 188: ret = new SkippedRecord188(type, dataLength, in); break;
case 126: ret = new SkippedRecord126(type, dataLength, in); break;
case 1030: ret = new SkippedRecord1030(type, dataLength, in); break;
case 438: ret = new SkippedRecord438(type, dataLength, in); break;
case 218: ret = new SkippedRecord218(type, dataLength, in); break;
case 545: ret = new SkippedRecord545(type, dataLength, in); break;
case 513: ret = new SkippedRecord513(type, dataLength, in); break;
case 523: ret = new SkippedRecord523(type, dataLength, in); break;
case 214: ret = new SkippedRecord214(type, dataLength, in); break;
case 1054: ret = new SkippedRecord1054(type, dataLength, in); break;
case 516: ret = new SkippedRecord516(type, dataLength, in); break;
case 517: ret = new SkippedRecord517(type, dataLength, in); break;
case 519: ret = new SkippedRecord519(type, dataLength, in); break;
case 659: ret = new SkippedRecord659(type, dataLength, in); break;
case 146: ret = new SkippedRecord146(type, dataLength, in); break;
default: ret = new UnknownRecord(type, dataLength, in); break;

}

return ret;
}

}
