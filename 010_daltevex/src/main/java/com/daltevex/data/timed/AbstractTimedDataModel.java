package com.daltevex.data.timed;

import com.daltevex.data.AbstractDataModel;

/**
 * Provides a basic implementation of the timed data model.
 */
public abstract class AbstractTimedDataModel extends AbstractDataModel implements TimedDataModel {

}
