/*
 * Marker interface extending ValueColumn and adding no members of its own.
 */
package com.daltevex.data.matrix.transform.api;

import com.daltevex.data.matrix.transform.ValueColumn;

public interface TransformableMatrix extends ValueColumn {

}
