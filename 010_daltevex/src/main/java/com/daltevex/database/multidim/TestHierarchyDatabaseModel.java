/*
 * Keeps one data model together with the row and column roots of its hierarchy. On request it
 * makes a data model for a chosen row node and column node.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.DataModel;

public class TestHierarchyDatabaseModel
	implements HierarchyDatabaseModel
{

	private DataModel dataModel;
	private NodeModel rootRowNodeModel;
	private NodeModel rootColumnNodeModel;

	public TestHierarchyDatabaseModel (DataModel dataModel, NodeModel rowNodeModel, NodeModel columnNodeModel) {
		this.dataModel = dataModel;
		this.rootRowNodeModel = rowNodeModel;
		this.rootColumnNodeModel = columnNodeModel;
	}

	public NodeModel getRowRootNodeModel() {
		return rootRowNodeModel;
	}

	public NodeModel getColumnRootNodeModel() {
		return rootColumnNodeModel;
	}

	public DataModel getDataModel (NodeModel rowNodeModel, NodeModel columnNodeModel) {
		// Creates a new AdvancedHierarchyDataModel on every call over the same shared data model.
		// Null nodes are passed on unchanged.
		return new AdvancedHierarchyDataModel(dataModel, rowNodeModel, columnNodeModel);
	}

}
