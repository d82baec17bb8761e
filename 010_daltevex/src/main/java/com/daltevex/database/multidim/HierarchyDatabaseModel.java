package com.daltevex.database.multidim;

import com.daltevex.data.DataModel;

/**
 * A data model seen through a row and a column hierarchy.
 */
public interface HierarchyDatabaseModel {

	NodeModel getRowRootNodeModel ();

	NodeModel getColumnRootNodeModel ();

	/**
	 * Returns the part of the data selected by a row node and a column node; null selects the
	 * whole axis.
	 */
	DataModel getDataModel (NodeModel rowNodeModel, NodeModel columnNodeModel);

}
