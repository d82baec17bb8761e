/*
 * Builds SimpleNodeModel trees from tabular data in several ways: from rows giving each node's
 * parent row, indices and name; by grouping one column's values; or by grouping two columns into a
 * hierarchy with one leaf per row. Another method names the nodes of an existing tree and repeats
 * their row indices. Each method returns the root, and nodes are linked both ways through
 * setParent and addChild.
 */
package com.daltevex.database.multidim;

import com.daltevex.FundOScope.vector.SimpleIntegerVectorModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.integer.IntegerVectorModel;

import java.util.Hashtable;

public class NodeFactory {

  /**
   * Row 0 is the root, and each other row's Parent holds its parent's row number; rows with a
   * negative Parent stay unattached. Parent values [-1,0,0,1] put rows 1 and 2 under row 0 and row
   * 3 under row 1.
   */
  public static final NodeModel createNodeModel(DataModel dataModel) {
    int parentColumnIndex = dataModel.getColumnIndex("Parent");
    int indicesColumnIndex = dataModel.getColumnIndex("Indices");
    int nameColumnIndex = dataModel.getColumnIndex("Name");

    // All nodes exist before linking, so a parent may sit at any row.
    SimpleNodeModel[] nodes = new SimpleNodeModel[dataModel.getRowCount()];
    for (int row = 0; row < dataModel.getRowCount(); row++) {
      IntegerVectorModel index_vector = (IntegerVectorModel) dataModel.getObject(row, indicesColumnIndex);
      int[] indices = new int[index_vector.getRowCount()];
      for (int i = 0; i < indices.length; i++) {
        indices[i] = index_vector.getInteger(i);
      }
      String name = dataModel.getObject(row, nameColumnIndex).toString();
      SimpleNodeModel nodeModel = new SimpleNodeModel(indices, name);
      nodes[row] = nodeModel;
    }

    // An empty data model fails here with ArrayIndexOutOfBoundsException.
    SimpleNodeModel root = nodes[0];

    for (int row = 1; row < dataModel.getRowCount(); row++) {
      int parent = ((Integer) dataModel.getObject(row, parentColumnIndex));
      String object = dataModel.getObject(row, nameColumnIndex).toString();

      if (parent >= 0) {
        nodes[row].setParent(nodes[parent]);
        nodes[parent].addChild(nodes[row]);
      }
    }
    return root;
  }




  /**
   * Puts a new root named rootName, with index -1, above the rows; rows with a negative Parent
   * become its children, so several top-level rows are allowed. Here Indices must be a
   * SimpleIntegerVectorModel and Name a String.
   */
  public static final NodeModel createNodeModel(DataModel dataModel, String rootName) {
    int parentColumnIndex = dataModel.getColumnIndex("Parent");
    int indicesColumnIndex = dataModel.getColumnIndex("Indices");
    int nameColumnIndex = dataModel.getColumnIndex("Name");

    SimpleNodeModel[] nodes = new SimpleNodeModel[dataModel.getRowCount()];
    for (int row = 0; row < dataModel.getRowCount(); row++) {
      SimpleIntegerVectorModel index_vector = (SimpleIntegerVectorModel) dataModel.getObject(row, indicesColumnIndex);
      int[] indices = new int[index_vector.getObjectCount()];
      for (int i = 0; i < indices.length; i++) {
        indices[i] = index_vector.getInteger(i);
      }
      String name = (String) dataModel.getObject(row, nameColumnIndex);
      SimpleNodeModel nodeModel = new SimpleNodeModel(indices, name);
      nodes[row] = nodeModel;
    }

    SimpleNodeModel root = new SimpleNodeModel(-1, rootName);
    for (int row = 0; row < dataModel.getRowCount(); row++) {
      int parent = ((Integer) dataModel.getObject(row, parentColumnIndex));
      String object = (String) dataModel.getObject(row, nameColumnIndex);

      if (parent >= 0) {
        nodes[row].setParent(nodes[parent]);
        nodes[parent].addChild(nodes[row]);
      } else {
        nodes[row].setParent(root);
        root.addChild(nodes[row]);
      }
    }
    return root;
  }

  /**
   * Gives the root one child per distinct column value, in order of first appearance, each holding
   * the rows with that value: A,B,A yields A with rows 0 and 2 and B with row 1. Hashtable rejects
   * null values with NullPointerException.
   */
  public static final NodeModel createNodeModel(ColumnModel columnModel) {
    Hashtable hash = new Hashtable();
    SimpleNodeModel root = new SimpleNodeModel(-1, columnModel.getName());

    for (int row = 0; row < columnModel.getRowCount(); row++) {
      final SimpleNodeModel nodeModel;

      if (hash.containsKey(columnModel.getObject(row))) {
        nodeModel = (SimpleNodeModel) hash.get(columnModel.getObject(row));
      } else {
        nodeModel = new SimpleNodeModel(columnModel.getObject(row));
        hash.put(columnModel.getObject(row), nodeModel);
        root.addChild(nodeModel);
        nodeModel.setParent(root);
      }
      nodeModel.addIndex(row);

    }
    return root;
  }

  /**
   * Fills the given tree in place and returns it; every node must be a SimpleNodeModel or the cast
   * fails.
   */
  public static final NodeModel createNodeModel(NodeModel templateNodeModel, int dataModelCount, int rowCount, ColumnModel majorColumnModel, ColumnModel minorColumnModel) {
    fillNodeModel((SimpleNodeModel) templateNodeModel, dataModelCount, rowCount, majorColumnModel, minorColumnModel);
    return templateNodeModel;
  }

  /**
   * A node with index >= 0 takes its name from minorColumnModel and gains the same row in each
   * later data model, spaced rowCount apart: index 4, rowCount 10 and dataModelCount 3 add indices
   * 14 and 24. Nodes with a negative index take the major column's name.
   */
  private static final void fillNodeModel(SimpleNodeModel currentNodeModel, int dataModelCount, int rowCount, ColumnModel majorColumnModel, ColumnModel minorColumnModel) {

    int index = currentNodeModel.getIndex();
    if (index >= 0) {
      currentNodeModel.setName(minorColumnModel.getObject(index));
      for (int i = 1; i < dataModelCount; i++) {
        currentNodeModel.addIndex(index + i * rowCount);
      }
    } else {
      currentNodeModel.setName(majorColumnModel.getName());
    }

    for (int i = 0; i < currentNodeModel.getChildCount(); i++) {
      fillNodeModel((SimpleNodeModel) currentNodeModel.getChild(i), dataModelCount, rowCount, majorColumnModel, minorColumnModel);
    }
  }


  /**
   * Builds the root, then one node per distinct major value, under it one node per distinct minor
   * value within that major value, then one leaf per row labelled from labelColumnModel; only the
   * leaves carry a row index.
   */
  public static final NodeModel createNodeModel(ColumnModel majorColumnModel, ColumnModel minorColumnModel, ColumnModel labelColumnModel) {

    Hashtable nodeHash = new Hashtable();
    // Each major value gets its own minor table, so equal minor values under different major
    // values stay separate nodes.
    Hashtable majorHash = new Hashtable();

    //ColumnModel with major data columns
    SimpleNodeModel root = new SimpleNodeModel(-1, majorColumnModel.getName());   //root name (example "company")

    //iterate through rows, therefore through master columnModel entries
    for (int row = 0; row < majorColumnModel.getRowCount(); row++) {
      final SimpleNodeModel majorNodeModel;
      final Hashtable minorHash;

      //check if data already in hash
      if (nodeHash.containsKey(majorColumnModel.getObject(row))) {
        //get majorNodeModel from hash
        majorNodeModel = (SimpleNodeModel) nodeHash.get(majorColumnModel.getObject(row));
        minorHash = (Hashtable) majorHash.get(majorColumnModel.getObject(row));
      } else {
        //create new majorNode
        majorNodeModel = new SimpleNodeModel(-1, majorColumnModel.getObject(row));
        minorHash = new Hashtable();

        nodeHash.put(majorColumnModel.getObject(row), majorNodeModel);      //put majorNode in nodeHash
        majorHash.put(majorColumnModel.getObject(row), minorHash);     //put minorHash in majorHash

        //setup node hierarchy
        root.addChild(majorNodeModel);
        majorNodeModel.setParent(root);
      }

      //check if data already in minorHash
      final SimpleNodeModel minorNodeModel;
      if (minorHash.containsKey(minorColumnModel.getObject(row))) {
        minorNodeModel = (SimpleNodeModel) minorHash.get(minorColumnModel.getObject(row));
      } else {
        //create new node
        minorNodeModel = new SimpleNodeModel(-1, minorColumnModel.getObject(row));
        majorNodeModel.addChild(minorNodeModel);
        minorNodeModel.setParent(majorNodeModel);
        minorHash.put(minorColumnModel.getObject(row), minorNodeModel);
      }
      // Every row gets its own leaf, even when rows repeat both values.
      final SimpleNodeModel childNodeModel = new SimpleNodeModel(row, labelColumnModel.getObject(row));
      minorNodeModel.addChild(childNodeModel);
      childNodeModel.setParent(minorNodeModel);

    }
    return root;
  }

}
