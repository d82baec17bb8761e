/*
 * Keeps directory entries both in insertion order and by name; the first entry added is returned
 * as the root.
 */
package com.daltevex.util.ole;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A simple Property Storage model.
 *
 */
public class SimplePpsModel implements PpsModel {
    Vector ppsBlockModels = new Vector();
    Hashtable ppsBlockModelsByName = new Hashtable();

    public int getPpsCount() {
        return ppsBlockModels.size();
    }

    public PpsBlockModel getPps(int i) {
        return (PpsBlockModel) ppsBlockModels.get(i);
    }

    public PpsBlockModel getPpsRoot() {
        return (PpsBlockModel) ppsBlockModels.get(0);
    }

    public PpsBlockModel getPps(String name) {
        return (PpsBlockModel) ppsBlockModelsByName.get(name);
    }

    public void addPpsBlockModel(PpsBlockModel ppsBlockModel) {
        // A repeated name replaces the earlier entry in the name lookup, while both stay in the
        // list.
        ppsBlockModels.addElement(ppsBlockModel);
        ppsBlockModelsByName.put(ppsBlockModel.getName(), ppsBlockModel);
    }
}
