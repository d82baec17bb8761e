/*
 * Opens a Swing window that shows a data table sliced along two dimension trees loaded from files.
 * The constructor loads the data and the row and column dimension models, builds trees from them
 * with DimensionTreeBuilder, and wires up a DefaultDataViewFactory. Selecting a node in either
 * tree calls setRows or setColumns. These store the choice and replace the table model with a
 * fresh view that combines the current row and column selections.
 */
package com.daltevex.database.multidim;

import com.daltevex.data.DataModel;
import com.daltevex.data.DataModels;
import com.daltevex.data.DataTableModel;
import com.daltevex.layout.PercentConstraints;
import com.daltevex.layout.PercentLayout;
import com.daltevex.layout.StackLayout;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeSelectionModel;

public class Test {
    private DimensionNode rows;
    private DimensionNode columns;
    private JTable table;
    private DataViewFactory viewFactory;

    public static void main(String args[]) {
        // Expects three file names, for the data, the row dimension and the column dimension;
        // fewer throw ArrayIndexOutOfBoundsException.
        new Test(args[0], args[1], args[2]);
    }

    public Test(String fileNameData, String fileNameRows, String fileNameColumns) {
        // create data
        DataModel data = DataModels.load(fileNameData);

        // create info for dimensions
        DataModel rowsModel = DataModels.load(fileNameRows);
        DataModel columnsModel = DataModels.load(fileNameColumns);

        // create dimension model
        DimensionNode rowsDimension = DimensionTreeBuilder.build(rowsModel, "Rows");
        // Each tree gets a new root labelled Rows or Columns that holds index -1, so the root
        // itself adds no rows or columns to a view.
        DimensionNode columnsDimension = DimensionTreeBuilder.build(columnsModel, "Columns");

        // create data view factory for filtered views
        viewFactory = new DefaultDataViewFactory(data, rowsDimension, columnsDimension);

        // create a simple swing based ui
        JFrame frame = new JFrame("Test");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(1024, 768);

        JTree tree2D = new JTree(new DimensionTreeModel(rowsDimension));
        JTree tree3D = new JTree(new DimensionTreeModel(columnsDimension));
        table = new JTable();

        // Set before the scroll panes below are created, so their scroll bars pick up this UI
        // default.
        UIManager.put("ScrollBar.width", new Integer(13));

        tree2D.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree3D.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        tree2D.setEditable(false);
        tree3D.setEditable(false);

        // The rows dimension must have at least six top-level children; children 1 to 5 get their
        // own panels here, and child 0 gets none.
        JList listTypes = new JList(new DimensionListModel(rowsDimension.getChild(1)));
        JTree treeProviders = new JTree(new DimensionTreeModel(rowsDimension.getChild(2)));
        JTree treeUsers = new JTree(new DimensionTreeModel(rowsDimension.getChild(3)));
        JList listSubTypes = new JList(new DimensionListModel(rowsDimension.getChild(4)));
        JList listApplications = new JList(new DimensionListModel(rowsDimension.getChild(5)));

        JPanel treePanel = new JPanel();
        treePanel.setLayout(new StackLayout());
        treePanel.add(new JScrollPane(tree2D), new PercentConstraints());
        treePanel.add(new JScrollPane(tree3D), new PercentConstraints());

        JPanel listsPanel = new JPanel();
        listsPanel.setLayout(new StackLayout());
        listsPanel.add(new JScrollPane(listTypes), new PercentConstraints());
        listsPanel.add(new JScrollPane(treeProviders), new PercentConstraints());
        listsPanel.add(new JScrollPane(treeUsers), new PercentConstraints());
        listsPanel.add(new JScrollPane(listSubTypes), new PercentConstraints());
        listsPanel.add(new JScrollPane(listApplications), new PercentConstraints());

        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(true);
        splitPane.setOneTouchExpandable(true);

        splitPane.add(new JScrollPane(table));
        splitPane.add(listsPanel);

        frame.getContentPane().setLayout(new PercentLayout());

        frame.getContentPane().add(treePanel, new PercentConstraints(20));
        frame.getContentPane().add(splitPane, new PercentConstraints(80));

        // Each listener receives its tree's root, so selecting a root clears that dimension back
        // to everything.
        tree2D.addTreeSelectionListener(new RowTreeSelectionListener(this, tree2D, rowsDimension));
        tree3D.addTreeSelectionListener(new ColumnTreeSelectionListener(this, tree3D, columnsDimension));

        frame.validate();
        frame.setVisible(true);

        // Called after setVisible because a proportional divider location only takes effect once
        // the split pane has a size on screen.
        splitPane.setDividerLocation(.7);
    }

    final void setRows(DimensionNode rows) {
        this.rows = rows;
        // Both setters rebuild the view from both current fields, so each keeps the other
        // dimension's last selection; null means all rows or all columns.
        table.setModel(new DataTableModel(viewFactory.create(rows, columns)));
        table.repaint();
    }

    final void setColumns(DimensionNode columns) {
        this.columns = columns;
        table.setModel(new DataTableModel(viewFactory.create(rows, columns)));
        table.repaint();
    }
}
