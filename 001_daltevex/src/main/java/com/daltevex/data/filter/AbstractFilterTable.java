/*
 * Base for data models that are also filter tables, adding no members.
 */
package com.daltevex.data.filter;

import com.daltevex.data.AbstractDataModel;

public abstract class AbstractFilterTable extends AbstractDataModel
	implements FilterTable {
}
