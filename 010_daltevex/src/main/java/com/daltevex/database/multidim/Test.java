/*
 * Starts a Swing viewer from three text files: the data, a row hierarchy and a column hierarchy.
 * The two hierarchies are built into trees under the synthetic roots "Rows" and "Columns" and
 * wrapped with the data in a TestHierarchyDatabaseModel. Two trees at the top show the full
 * hierarchies. Below them sit a table and a panel of lists and trees for single branches of the
 * row hierarchy. Selecting a node in either top tree stores it as the current row or column
 * selection and rebuilds the whole table model from both selections.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.TableModelDataModelAdapter;
import com.daltevex.layoutmanager.HorizontalProportionalLayoutManager;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class Test {

	/**
	 * Holds the current row and column selections, which are null until a node is picked or when
	 * the root is picked. Both are passed together on every table rebuild.
	 */
	private NodeModel rowNodeModel;
	private NodeModel columnNodeModel;
	private JTable jtable;
	private HierarchyDatabaseModel hierarchyDatabaseModel;

	public Test (String dataFilename, String rowFilename, String columnFilename) {
		DataModel dataModel = DataHelper.loadTxt(dataFilename);

		DataModel rowDataModel = DataHelper.loadTxt(rowFilename);

		DataModel columnDataModel = DataHelper.loadTxt(columnFilename);

		NodeModel rowRootNodeModel = NodeFactory.createNodeModel(rowDataModel, "Rows");
		NodeModel columnRootNodeModel = NodeFactory.createNodeModel(columnDataModel, "Columns");

		hierarchyDatabaseModel = new TestHierarchyDatabaseModel(dataModel, rowRootNodeModel, columnRootNodeModel);

		JFrame mainFrame = new JFrame("Test");
		mainFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		mainFrame.setSize(1024, 768);

		final JTree rowJTree = new JTree(new HierarchyTreeAdapter(rowRootNodeModel));
		final JTree columnJTree = new JTree(new HierarchyTreeAdapter(columnRootNodeModel));
		jtable = new JTable();

		// Set before the scroll panes below are created, so their scroll bars use this width.
		UIManager.put("ScrollBar.width", new Integer(13));

		rowJTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		columnJTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		rowJTree.setEditable(false);
		columnJTree.setEditable(false);
		
		// Needs the row root to have at least six children, meaning rows with a negative Parent,
		// in file order. Children 1 to 5 are shown here, and child 0 is not shown in this panel.
		final JList marktgebietJList = new JList(new HierarchyListAdapter(rowRootNodeModel.getChild(1)));
		final JTree mvuJTree = new JTree(new HierarchyTreeAdapter(rowRootNodeModel.getChild(2)));
		final JTree tbJTree = new JTree(new HierarchyTreeAdapter(rowRootNodeModel.getChild(3)));
		final JList kundensegmentJList = new JList(new HierarchyListAdapter(rowRootNodeModel.getChild(4)));
		final JList verkehrsmittelJList = new JList(new HierarchyListAdapter(rowRootNodeModel.getChild(5)));

		JPanel treePanel = new JPanel();
		treePanel.setLayout(new HorizontalProportionalLayoutManager());
		treePanel.add(new JScrollPane(rowJTree), new RelativeProportionalConstraint());
		treePanel.add(new JScrollPane(columnJTree), new RelativeProportionalConstraint());

		JPanel listPanel = new JPanel();
		listPanel.setLayout(new HorizontalProportionalLayoutManager());
		listPanel.add(new JScrollPane(marktgebietJList), new RelativeProportionalConstraint());
		listPanel.add(new JScrollPane(mvuJTree), new RelativeProportionalConstraint());
		listPanel.add(new JScrollPane(tbJTree), new RelativeProportionalConstraint());
		listPanel.add(new JScrollPane(kundensegmentJList), new RelativeProportionalConstraint());
		listPanel.add(new JScrollPane(verkehrsmittelJList), new RelativeProportionalConstraint());

		JSplitPane innerPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		innerPane.setContinuousLayout(true);
		innerPane.setOneTouchExpandable(true);
		innerPane.add(new JScrollPane(jtable));
		innerPane.add(listPanel);

		mainFrame.getContentPane().setLayout(new VerticalProportionalLayoutManager());
		mainFrame.getContentPane().add(treePanel, new RelativeProportionalConstraint(20));
		mainFrame.getContentPane().add(innerPane, new RelativeProportionalConstraint(80));

		rowJTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// The cast relies on the tree adapter's nodes being NodeModel objects. When the
				// selection is cleared this is null, which differs from the root, so the row
				// selection becomes null as well.
				NodeModel nodeModel = (NodeModel) rowJTree.getLastSelectedPathComponent();
				// Compares by identity, so picking the synthetic root means there is no row
				// restriction.
				if (nodeModel != rowRootNodeModel) {
					Test.this.setRowNodeModel(nodeModel);
				} else {
					Test.this.setRowNodeModel(null);
				}
			}
		});

		columnJTree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				NodeModel nodeModel = (NodeModel) columnJTree.getLastSelectedPathComponent();
				if (nodeModel != columnRootNodeModel) {
					Test.this.setColumnNodeModel(nodeModel);
				} else {
					Test.this.setColumnNodeModel(null);
				}
			}
		});


		mainFrame.validate();
		mainFrame.setVisible(true);

		// Called after the frame is shown, because JSplitPane ignores a proportional divider
		// location until the pane has a size.
		innerPane.setDividerLocation(0.7);
	}

	private void setRowNodeModel (NodeModel rowNodeModel) {
		this.rowNodeModel = rowNodeModel;

		// The table model is replaced rather than updated, so every selection change builds a
		// fresh data model from the current pair, and either one may be null.
		jtable.setModel(new TableModelDataModelAdapter(hierarchyDatabaseModel.getDataModel(rowNodeModel, columnNodeModel)));
		jtable.repaint();
	}

	private void setColumnNodeModel (NodeModel columnNodeModel) {
		this.columnNodeModel = columnNodeModel;

		jtable.setModel(new TableModelDataModelAdapter(hierarchyDatabaseModel.getDataModel(rowNodeModel, columnNodeModel)));
		jtable.repaint();
	}

	public static void main(String[] args) {
		// Needs exactly three path arguments, and fewer throw ArrayIndexOutOfBoundsException.
		new Test(args[0], args[1], args[2]);
	}

}
