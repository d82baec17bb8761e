/*
 * Checks a range of small Swing widgets by building them and inspecting the results. Covered are a
 * combo box of actions, a titled panel, list deletion, a combo over a data column and a coloured
 * icon. Also covered are progress and file-exists dialogs, a table renderer, a slider editor and a
 * help button.
 */
package com.daltevex.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.column.DataModelColumnModel;
import com.daltevex.util.swing.comboxbox.ColumnComboxBoxModel;
import com.daltevex.util.swing.comboxbox.SimpleJComboBox;
import com.daltevex.util.swing.dialog.FileExistsDialog;
import com.daltevex.util.swing.dialog.ProgressDialog;
import com.daltevex.util.swing.icon.ColoredIcon;
import com.daltevex.util.swing.list.DeleteElementFromListAction;
import com.daltevex.util.swing.panel.SimpleTitledJPanel;
import com.daltevex.util.swing.table.ColorTableCellRenderer;
import com.daltevex.util.swing.table.SliderEditor;
import com.daltevex.util.swing.titlebar.MHelpButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import org.junit.Test;

public class WidgetsTest {

    /**
     * Returns the first component of the type, checking each child before its descendants, or null
     * when none is found. The matching subtree is searched a second time to return the hit.
     */
    private static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container && find((Container) child, type) != null) {
                return find((Container) child, type);
            }
        }
        return null;
    }

    /**
     * The action logs its own name when run, so a test can see which actions ran and in what
     * order. The colour is stored under the plain key "background".
     */
    private static Action action(String name, Color background, final List<String> log) {
        Action action = new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {
                log.add((String) getValue(NAME));
            }
        };
        action.putValue("background", background);
        return action;
    }

    @Test
    public void comboRunsTheChosenActionAndShowsItsName() {
        List<String> log = new ArrayList<String>();
        Action red = action("Red", Color.red, log);
        Action blue = action("Blue", Color.blue, log);
        // The log holds only Blue afterwards, so the initial choice of red does not run its
        // action, while selecting blue runs blue once.
        SimpleJComboBox combo = new SimpleJComboBox(new Action[]{red, blue}, red);
        combo.setSelectedItem(blue);
        assertEquals("[Blue]", log.toString());
        // The combo takes its background from the chosen action's colour entry.
        assertEquals(Color.blue, combo.getBackground());
        // The renderer shows the action's name.
        JLabel shown = (JLabel) combo.getRenderer().getListCellRendererComponent(new JList(), red, 0, false, false);
        assertEquals("Red", shown.getText());
    }

    @Test
    public void titledPanelFollowsTheActionNameAndListDeletesSelection() {
        Action action = action("Offer", null, new ArrayList<String>());
        SimpleTitledJPanel panel = new SimpleTitledJPanel(action);
        action.putValue(Action.NAME, "Forecast");
        // The border title follows a later name change of the action.
        assertEquals("Forecast", ((TitledBorder) panel.getBorder()).getTitle());

        DefaultListModel model = new DefaultListModel();
        for (String s : new String[]{"a", "b", "c", "d"}) {
            model.addElement(s);
        }
        JList list = new JList(model);
        // Indices 1 and 3 select b and d; both go, leaving a and c.
        list.setSelectedIndices(new int[]{1, 3});
        new DeleteElementFromListAction(list).actionPerformed(new ActionEvent(list, 0, null));
        assertEquals("[a, c]", model.toString());
    }

    @Test
    public void columnComboListsTheValuesOfTheColumn() {
        // Tab-separated text: header row, type row, then two data rows.
        SimpleDataModel data = new SimpleDataModel(new StringReader("city\tpop\nString\tInteger\nBern\t1\nBasel\t2\n"));
        JComboBox combo = new JComboBox(new ColumnComboxBoxModel(new DataModelColumnModel(data, 0)));
        assertEquals(2, combo.getItemCount());
        // Items keep row order: Bern first, Basel second.
        assertEquals("Basel", combo.getItemAt(1));
        combo.setSelectedIndex(0);
        assertEquals("Bern", combo.getSelectedItem());
    }

    @Test
    public void coloredIconFillsItsRectangleOnly() {
        ColoredIcon icon = new ColoredIcon(Color.red, 16, 16, 4, 4, 9, 9);
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        icon.paintIcon(null, image.createGraphics(), 0, 0);
        assertEquals(Color.red.getRGB(), image.getRGB(8, 8));
        // The untouched corner pixel stays fully transparent, so only the rectangle was filled,
        // while the icon still reports its full 16-pixel width.
        assertEquals(0, image.getRGB(1, 1));
        assertEquals(16, icon.getIconWidth());
    }

    @Test
    public void progressDialogCountsStepsAndTakesCancel() {
        ProgressDialog dialog = new ProgressDialog(null, true);
        dialog.setNumberOfSteps(200);
        dialog.increment(50);
        dialog.increment(50);
        // 50 + 50 of 200 steps gives 0.5.
        assertEquals(0.5, find(dialog.getContentPane(), JProgressBar.class).getPercentComplete(), 1e-9);
        assertFalse(dialog.wasCancelRequested());
        // The first button found is taken as Cancel.
        find(dialog.getContentPane(), JButton.class).doClick();
        assertTrue(dialog.wasCancelRequested());
        // Reset clears the cancel request so the dialog can be used again.
        dialog.reset();
        assertFalse(dialog.wasCancelRequested());
        dialog.dispose();

        FileExistsDialog exists = new FileExistsDialog(null, false);
        assertEquals("File Exists", exists.getTitle());
        JButton replace = find(exists.getContentPane(), JButton.class);
        assertEquals("Replace", replace.getText());
        // Showing it makes it displayable, so the later check proves the Replace click disposed
        // it.
        exists.setVisible(true);
        replace.doClick();
        assertFalse(exists.isDisplayable());
    }

    @Test
    public void tableRenderersShowColourAndSliderEditsAWholeNumber() {
        JTable table = new JTable(1, 1);
        ColorTableCellRenderer renderer = new ColorTableCellRenderer();
        renderer.getTableCellRendererComponent(table, Color.green, false, false, 0, 0);
        assertTrue(renderer.getIcon() instanceof ColoredIcon);
        // Accepts null or empty text: the colour is shown by the icon alone.
        assertNull(renderer.getText() == null || renderer.getText().isEmpty() ? null : renderer.getText());

        SliderEditor editor = new SliderEditor(0, 100);
        editor.getTableCellEditorComponent(table, 42.7, true, 0, 0);
        assertTrue(editor.stopCellEditing());
        // 42.7 comes back as the Double 42.0: the fraction is dropped, not rounded up to 43.
        assertEquals(42.0, editor.getCellEditorValue());
    }

    @Test
    public void helpButtonRunsItsAction() {
        List<String> log = new ArrayList<String>();
        new MHelpButton(action("Help", null, log), null).doClick();
        // Clicking the help button runs the action it was built with.
        assertEquals("[Help]", log.toString());
    }
}
