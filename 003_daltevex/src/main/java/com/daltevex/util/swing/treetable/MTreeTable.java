/*
 * Adds clickable sort headers to a JTreeTable. A single SortButtonRenderer is installed on every
 * column header. When sorting is allowed, a left click on the header that is already the model's
 * sort column reverses the order; a click on any other column makes that column the sort column.
 * After the click it updates the renderer's pressed and selected column, stops any cell edit,
 * reinstalls the renderer and restores the column widths recorded before the change. Releasing the
 * mouse clears the pressed state.
 */
package com.daltevex.util.swing.treetable;

import com.daltevex.util.swing.table.SortButtonRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/*
 * A JTreeTable with support for sorting.
 */
public class MTreeTable extends JTreeTable {
    private final SortButtonRenderer renderer = new SortButtonRenderer();

    public MTreeTable(MTreeTableModel treeTableModel, final boolean allowSorting) {
        super(treeTableModel);
        setHeaderRenderer();

        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JTableHeader h = getTableHeader();

                if (SwingUtilities.isLeftMouseButton(e) && allowSorting) {
                    // Widths are recorded before the model changes and are reapplied below as
                    // preferred widths, so sorting keeps the current column sizes.
                    int[] tempWidths = new int[getColumnModel().getColumnCount()];
                    for (int loop = 0; loop < tempWidths.length; loop++) {
                        tempWidths[loop] = getColumnModel().getColumn(loop).getWidth();
                    }

                    int viewColumn = h.columnAtPoint(e.getPoint());
                    // The view index is converted because columns may be reordered. The model
                    // compares model indices, while the renderer is given view indices.
                    int column = convertColumnIndexToModel(viewColumn);

                    // detect direction of sort, should currently be sorting on this column
                    if (column == treeTableModel.getSortColumn()) {
                        treeTableModel.setInverseOrder(!treeTableModel.isInverseOrder());
                    } else {
                        treeTableModel.setSortColumn(column);
                    }

                    renderer.setPressedColumn(viewColumn);
                    renderer.setSelectedColumn(viewColumn);
                    h.repaint();

                    if (h.getTable().isEditing()) {
                        h.getTable().getCellEditor().stopCellEditing();
                    }

                    boolean isAcending = renderer.getState(viewColumn) == SortButtonRenderer.DOWN ? true : false;

                    // set the header / width of the sorty column
                    setHeaderRenderer();

                    for (int loop = 0; loop < tempWidths.length; loop++) {
                        getColumnModel().getColumn(loop).setPreferredWidth(tempWidths[loop]);
                    }
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                JTableHeader h = getTableHeader();
                // -1 means that no header is drawn as pressed.
                renderer.setPressedColumn(-1);
                h.repaint();
            }
        });
    }

    /**
     * Applies the shared renderer to every column currently in the column model; the renderer it
     * returns is ignored by both callers here.
     */
    private SortButtonRenderer setHeaderRenderer() {
        TableColumnModel model = getColumnModel();
        for (int columnIndex = 0; columnIndex < model.getColumnCount(); columnIndex++) {
            TableColumn column = model.getColumn(columnIndex);
            column.setHeaderRenderer(renderer);
        }
        return renderer;
    }
}
