package com.daltevex.util.ole;

/**
 * An OLE compound document: its property storage directory and the streams it names.
 */
public interface OleModel {
    PpsModel getPpsModel();

    OleInputStream getStreamModel(PpsBlockModel ppsBlockModel);
}
