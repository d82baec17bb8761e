package com.daltevex.util.ole;

/**
 * The property storage directory of an OLE document: its entries by index and by name.
 */
public interface PpsModel {
    int getPpsCount();

    PpsBlockModel getPps(int i);

    PpsBlockModel getPpsRoot();

    PpsBlockModel getPps(String name);

    void addPpsBlockModel(PpsBlockModel ppsBlockModel);
}
