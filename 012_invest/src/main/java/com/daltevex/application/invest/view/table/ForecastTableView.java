/*
 * Shows a table model as a scrollable JTable that fills the panel. Custom renderers draw Separator
 * values as a horizontal rule, format dates and Double values, and shade rows alternately. The
 * whole table is rebuilt whenever the model is replaced or the resources locale changes. Each
 * rebuild empties the panel first and then calls createTable, so the panel holds one scroll pane
 * at a time.
 */
package com.daltevex.application.invest.view.table;

import com.daltevex.application.invest.view.data.Separator;
import com.daltevex.layoutmanager.PreferredProportionalConstraint;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ForecastTableView extends TableView {
    /**
     * Current model. The locale listener reads it through getTableModel rather than capturing the
     * constructor argument, so a locale rebuild after setTableModel still shows the newest model.
     */
    private TableModel tableModel;

    public ForecastTableView(TableModel tableModel, ResourcesModel resourcesModel) {
        this.tableModel = tableModel;

        setLayout(new VerticalProportionalLayoutManager());

        createTable(tableModel);

        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                // Drops the old scroll pane before createTable adds a new one; without this both
                // tables would be stacked in the layout.
                ForecastTableView.this.removeAll();
                createTable(getTableModel());
            }
        });
    }

    public void setTableModel(TableModel tableModel) {
        this.tableModel = tableModel;
        // Same clearing step as the locale rebuild, for the same reason.
        removeAll();
        createTable(tableModel);
    }

    private TableModel getTableModel() {
        return tableModel;
    }

    /**
     * Expects an empty panel, as both callers ensure, and builds a new table with fresh renderers
     * each time.
     */
    private void createTable(final TableModel tableModel) {
        final JTable table = new JTable(tableModel);
        // Only horizontal grid lines are hidden; the alternating row background keeps rows apart
        // instead.
        table.setShowHorizontalLines(false);
        table.setBackground(UIManager.getColor("JTable.background"));

        // Copy each header name from the model on every change, so renamed columns show without
        // rebuilding the table. Each column takes the name of its own model column, also after
        // the user has moved it.
        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // Refresh the header names from the model
                TableColumnModel tableColumnModel = table.getColumnModel();
                for (int i = 0; i < tableColumnModel.getColumnCount(); i++) {
                    TableColumn tableColumn = tableColumnModel.getColumn(i);
                    tableColumn.setHeaderValue(tableModel.getColumnName(tableColumn.getModelIndex()));
                }
                // Header values changed directly on the columns do not repaint the header by
                // themselves.
                table.getTableHeader().repaint();
            }
        });

        // JTable picks a renderer by the model's column class, walking up to Object, so this one
        // serves columns of types that have no closer renderer in the table.
        table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JComponent component;

                // Builds a new panel on every call instead of reusing the shared label the
                // superclass returns. The fillers are non-opaque so the background set below shows
                // around the rule.
                if (value instanceof Separator) {
                    JPanel panel = new JPanel(new VerticalProportionalLayoutManager());

                    JPanel filler1 = new JPanel();
                    filler1.setOpaque(false);
                    panel.add(filler1, new RelativeProportionalConstraint());

                    JSeparator separator = new JSeparator();
                    panel.add(separator, new PreferredProportionalConstraint());

                    JPanel filler2 = new JPanel();
                    filler2.setOpaque(false);
                    panel.add(filler2, new RelativeProportionalConstraint());

                    component = panel;
                } else {
                    // DefaultTableCellRenderer returns itself, a JLabel, so this cast holds.
                    component = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                }

                // Alternate row shading: row 0 is white, row 1 light grey, row 2 white again.
                // Selected rows keep the selection colour.
                component.setBackground(isSelected ? table.getSelectionBackground() : colors[row % 2]);

                return component;
            }

            // Called from the superclass renderer for non-separator cells. Dates are formatted in
            // the default date style of the JVM's default locale; other values fall through to
            // plain text.
            protected void setValue(Object value) {
                if (value instanceof Date) {
                    DateFormat dateFormat = DateFormat.getDateInstance();
                    String strValue = dateFormat.format((Date) value);
                    super.setValue(strValue);
                } else {
                    super.setValue(value);
                }
            }
        });

        // Replaces JTable's built-in Double renderer with one that also handles Separator cells.
        table.setDefaultRenderer(Double.class, new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                JComponent component;

                if (value instanceof Separator) {
                    JPanel panel = new JPanel(new VerticalProportionalLayoutManager());

                    JPanel filler1 = new JPanel();
                    filler1.setOpaque(false);
                    panel.add(filler1, new RelativeProportionalConstraint());

                    JSeparator separator = new JSeparator();
                    panel.add(separator, new PreferredProportionalConstraint());

                    JPanel filler2 = new JPanel();
                    filler2.setOpaque(false);
                    panel.add(filler2, new RelativeProportionalConstraint());

                    component = panel;
                } else {
                    component = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                }

                component.setBackground(isSelected ? table.getSelectionBackground() : colors[row % 2]);
                return component;
            }

            protected void setValue(Object value) {
                if (value instanceof Number) {
                    // The integer format drops the fraction with half-even rounding and groups
                    // digits by locale: in a US locale, 1234.5 shows as "1,234" and 1235.5 as
                    // "1,236".
                    final NumberFormat numberFormat = DecimalFormat.getIntegerInstance();
                    String strValue = numberFormat.format(value);
                    // Right alignment lines up the digits of the numbers in a column.
                    super.setHorizontalAlignment(SwingConstants.RIGHT);
                    super.setValue(strValue);
                } else {
                    super.setValue(value);
                }
            }
        });

        add(new JScrollPane(table), new RelativeProportionalConstraint());
        // Children are added to a panel that may already be showing, so the layout must be
        // recomputed.
        validate();
    }

    /**
     * Indexed by row % 2; for example, row 3 uses entry 1.
     */
    private static final Color[] colors = {
            new Color(255, 255, 255),
            new Color(245, 245, 245)
    };
}
