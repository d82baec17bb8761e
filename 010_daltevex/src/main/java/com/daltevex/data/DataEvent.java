/*
 * Carries the source object and the data model that an event concerns, both fixed at construction.
 */
package com.daltevex.data;

public class DataEvent {

	private final Object source;
	private final DataModel dataModel;

	private int firstRow;
	private int lastRow;

	public DataEvent(final Object source, final DataModel dataModel) {
		this.source = source;
		this.dataModel = dataModel;
	}

	public Object getSource() {
		return source;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

}
