/*
 * Marker type joining the mutable data model contract, adding no members.
 */
package com.daltevex.data.matrix;

import com.daltevex.data.MutableDataModel;

public interface MutableMatrixModel extends MutableDataModel {
}
