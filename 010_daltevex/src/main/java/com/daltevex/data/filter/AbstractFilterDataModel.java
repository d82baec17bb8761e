/*
 * Base for filtered views, joining the shared DataModel code with the FilterDataModel contract.
 */
package com.daltevex.data.filter;

import com.daltevex.data.AbstractDataModel;

public abstract class AbstractFilterDataModel extends AbstractDataModel implements FilterDataModel {
}
