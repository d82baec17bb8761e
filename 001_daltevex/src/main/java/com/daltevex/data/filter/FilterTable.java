package com.daltevex.data.filter;

import com.daltevex.data.DataModel;

/**
 * Marker type for data models that filter another model.
 */
public interface FilterTable extends DataModel {
}
