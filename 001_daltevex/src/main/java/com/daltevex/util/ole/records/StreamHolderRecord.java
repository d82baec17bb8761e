package com.daltevex.util.ole.records;

import com.daltevex.util.ole.OleInputStream;

public class StreamHolderRecord extends Record {
            private OleInputStream stream;

protected OleInputStream getStream() {
return stream;
}

public StreamHolderRecord(int type, int dataLength, OleInputStream in) {
super(type, dataLength);

stream = in;
}


}
