/*
 * Tests the multidimensional view. NodeFactory builds node trees either from the distinct values
 * of columns or from hierarchy tables. HierarchyDatabaseModel cuts a data model down to the rows
 * of one row node and the columns of one column node. The hierarchy actions move a selected node
 * among its siblings and across levels, and the demo window ties trees to a table. Hierarchy
 * tables give, for each row, a parent row index, the node's data indices and its name, with -1
 * marking a top-level node. The actions read the current path from a shared TreeSelectionModel and
 * keep the selection on the moved node.
 */
package com.daltevex.database.multidim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.database.multidim.action.DownHierarchyAction;
import com.daltevex.database.multidim.action.LeftHierarchyAction;
import com.daltevex.database.multidim.action.RightHierarchyAction;
import com.daltevex.database.multidim.action.UpHierarchyAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MultidimTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Six regions with three quarterly values each. Each value is the row position times three
     * plus the quarter, so row 3, West, has 10 in Q1.
     */
    private static final String DATA = "Region\tQ1\tQ2\tQ3\nString\tDouble\tDouble\tDouble\n"
            + "North\t1\t2\t3\nSouth\t4\t5\t6\nEast\t7\t8\t9\nWest\t10\t11\t12\nCentre\t13\t14\t15\nIslands\t16\t17\t18\n";
    /**
     * Header and type line shared by both hierarchy tables; the Indices column is read as an
     * integer vector.
     */
    private static final String HEAD = "Parent\tIndices\tName\nInteger\tcom.daltevex.FundOScope.vector.SimpleIntegerVectorModel\tString\n";
    /**
     * Six top-level nodes. North hangs under node 0 and East under node 2, each with its own data
     * row.
     */
    private static final String ROWS = HEAD + "-1\t0,1\tNorth+South\n-1\t1\tSouth\n-1\t2,3\tEast+West\n-1\t3\tWest\n-1\t4\tCentre\n-1\t5\tIslands\n0\t0\tNorth\n2\t2\tEast\n";
    /**
     * Region is a top-level column node, H1 covers columns 1 and 2, and Q3 under H1 adds column 3.
     */
    private static final String COLUMNS = HEAD + "-1\t0\tRegion\n-1\t1,2\tH1\n1\t3\tQ3\n";

    @Test
    public void oneChildPerDistinctColumnValue() {
        DataModel m = DataHelper.loadTxt(new StringReader("K\nString\nx1\ny1\nx1\n"));
        // K holds x1, y1, x1, so the root gets two children, in order of first appearance.
        NodeModel root = NodeFactory.createNodeModel(m.getColumnModel(0));
        assertEquals("K", root.getName());
        assertEquals(2, root.getChildCount());
        NodeModel x = root.getChild(0);
        assertEquals("x1", x.getName());
        assertEquals(2, x.getIndexCount());
        // x1 appears at rows 0 and 2.
        assertEquals(2, x.getIndex(1));
        assertEquals(1, root.getChild(1).getIndex());
        // The adapter reports y1's position under the root as 1.
        assertEquals(1, new HierarchyTreeAdapter(root).getIndexOfChild(root, root.getChild(1)));
        // Filled as a template for two data models: the root keeps the column's name.
        NodeFactory.createNodeModel(root, 2, 3, m.getColumnModel(0), m.getColumnModel(0));
        assertEquals("K", root.getName());
        // After the fill, y1 holds 4 as its second index.
        assertEquals(4, root.getChild(1).getIndex(1));
        DataModel t = DataHelper.loadTxt(new StringReader("K\tL\nString\tString\nx1\tfirst\n"));
        // Three column models give three levels: x1, x1 again, then first from column L.
        NodeModel tree = NodeFactory.createNodeModel(t.getColumnModel(0), t.getColumnModel(0), t.getColumnModel(1));
        assertEquals("first", tree.getChild(0).getChild(0).getChild(0).getName());
    }

    @Test
    public void hierarchyFilesSelectRowsAndColumns() {
        DataModel data = DataHelper.loadTxt(new StringReader(DATA));
        NodeModel rows = NodeFactory.createNodeModel(DataHelper.loadTxt(new StringReader(ROWS)), "Rows");
        NodeModel columns = NodeFactory.createNodeModel(DataHelper.loadTxt(new StringReader(COLUMNS)), "Columns");
        // Only the six rows with parent -1 sit directly under the root.
        assertEquals(6, rows.getChildCount());
        HierarchyDatabaseModel db = new TestHierarchyDatabaseModel(data, rows, columns);
        // The node's own indices come first, then those of its children: 2, 3, then East's 2.
        DataModel view = db.getDataModel(rows.getChild(2), columns.getChild(1));
        // The data rows 2, 3 and 2 give three rows.
        assertEquals(3, view.getRowCount());
        // H1 gives columns 1 and 2 and its child Q3 adds column 3, so the view shows Q1, Q2 and
        // Q3.
        assertEquals(3, view.getColumnCount());
        assertEquals("Q3", view.getColumnName(2));
        // Row 1 is West, whose Q1 is 10.
        assertEquals(10.0, view.getObject(1, 0));
        // Row 2 is East again, whose Q3 is 9.
        assertEquals(9.0, view.getObject(2, 2));
        // Without nodes the whole table is returned, all six rows.
        assertEquals(6, db.getDataModel(null, null).getRowCount());
    }

    /**
     * Adds a named node under parent through the hierarchy model and returns it.
     */
    private NodeModel node(SimpleHierarchyModel h, NodeModel parent, String name) {
        NodeModel n = new SimpleNodeModel(name);
        h.addChild(parent, n);
        return n;
    }

    /**
     * Concatenates the child names so that an order such as ACB can be compared as one string.
     */
    private String children(NodeModel n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n.getChildCount(); i++) {
            s.append(n.getChild(i).getName());
        }
        return s.toString();
    }

    @Test
    public void actionsMoveTheSelectedNode() {
        SimpleNodeModel root = new SimpleNodeModel("R");
        SimpleHierarchyModel h = new SimpleHierarchyModel(root);
        NodeModel a = node(h, root, "A");
        node(h, root, "B");
        NodeModel c = node(h, root, "C");
        TreeSelectionModel selection = new DefaultTreeSelectionModel();
        UpHierarchyAction up = new UpHierarchyAction(h, selection);
        DownHierarchyAction down = new DownHierarchyAction(h, selection);
        LeftHierarchyAction left = new LeftHierarchyAction(h, selection);
        RightHierarchyAction right = new RightHierarchyAction(h, selection);
        // Nothing is selected yet, so no action applies.
        assertFalse(up.isEnabled());
        selection.setSelectionPath(new TreePath(NodeHelper.getPath(root)));
        // The root has no siblings to move among and no earlier sibling to move under.
        assertFalse(up.isEnabled() || down.isEnabled() || right.isEnabled());

        selection.setSelectionPath(new TreePath(NodeHelper.getPath(c)));
        assertTrue(up.isEnabled());
        // C is the last child, so it cannot move down, and as a top-level child it cannot move
        // left.
        assertFalse(down.isEnabled());
        assertFalse(left.isEnabled());
        // Up swaps C with its earlier sibling B, and the selection stays on C.
        up.actionPerformed(null);
        assertEquals("ACB", children(root));
        assertEquals(c, selection.getSelectionPath().getLastPathComponent());

        // Right makes C the last child of its earlier sibling A, so the path becomes R, A, C.
        right.actionPerformed(null);
        assertEquals("AB", children(root));
        assertEquals("C", children(a));
        assertEquals(3, selection.getSelectionPath().getPathCount());
        assertTrue(left.isEnabled());

        // Left moves C back to the root, directly after A.
        left.actionPerformed(null);
        assertEquals("ABC", children(root));
        assertEquals("", children(a));

        selection.setSelectionPath(new TreePath(NodeHelper.getPath(a)));
        // A is the first child, so it has no earlier sibling to move under.
        assertFalse(right.isEnabled());
        // Down swaps A with B.
        down.actionPerformed(null);
        assertEquals("BAC", children(root));
    }

    /**
     * Walks the component tree depth first and adds every component of the given type.
     */
    private void collect(Component c, Class type, List found) {
        if (type.isInstance(c)) {
            found.add(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    @Test
    public void demoWindowShowsTheSelectedIntersection() throws Exception {
        // The demo opens a window, so the test is skipped when there is no display.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final File data = tmp.newFile("data.txt");
        final File rows = tmp.newFile("rows.txt");
        final File columns = tmp.newFile("cols.txt");
        Files.write(data.toPath(), DATA.getBytes("UTF-8"));
        Files.write(rows.toPath(), ROWS.getBytes("UTF-8"));
        Files.write(columns.toPath(), COLUMNS.getBytes("UTF-8"));
        // The window is built on the event dispatch thread, and the call waits until that is done.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                com.daltevex.database.multidim.Test.main(new String[]{data.getPath(), rows.getPath(), columns.getPath()});
            }
        });
        Frame frame = null;
        // Takes the displayable frame titled Test; if several match, the last one found is kept.
        for (Frame f : Frame.getFrames()) {
            if ("Test".equals(f.getTitle()) && f.isDisplayable()) {
                frame = f;
            }
        }
        try {
            final List<JTree> trees = new ArrayList<JTree>();
            collect(frame, JTree.class, trees);
            List<JTable> tables = new ArrayList<JTable>();
            collect(frame, JTable.class, tables);
            assertEquals(4, trees.size());
            // Selections are changed on the event thread. The assertions after this rely on the
            // table having been updated by the time invokeAndWait returns.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    trees.get(0).setSelectionRow(3);
                    trees.get(1).setSelectionRow(2);
                }
            });
            JTable table = tables.get(0);
            // Three rows, Q1 as the first column and 10 in row 1 match the East+West rows crossed
            // with the H1 columns, as in hierarchyFilesSelectRowsAndColumns.
            assertEquals(3, table.getRowCount());
            assertEquals("Q1", table.getColumnName(0));
            assertEquals(10.0, table.getValueAt(1, 0));
        } finally {
            // Disposed in finally so the window does not outlive a failed assertion.
            frame.dispose();
        }
    }
}
