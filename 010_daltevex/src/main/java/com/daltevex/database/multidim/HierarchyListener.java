/*
 * Callback interface through which a hierarchy model announces that it has changed.
 */
package com.daltevex.database.multidim;

import com.daltevex.util.idiom.Listener;

public interface HierarchyListener extends Listener {

    void hierarchyChanged(HierarchyEvent event);

}
