/*
 * Wraps a mutable data model in a table model adapter and shows it in a scrollable table. On each
 * locale change it throws that table away and builds a new one over the same data model, so
 * headers and cells are read afresh.
 */
package com.daltevex.application.invest.view.table;

import com.daltevex.data.MutableDataModel;
import com.daltevex.data.TableModelDataModelAdapter;
import com.daltevex.layoutmanager.RelativeProportionalConstraint;
import com.daltevex.layoutmanager.VerticalProportionalLayoutManager;
import com.daltevex.util.resources.ResourcesEvent;
import com.daltevex.util.resources.ResourcesListener;
import com.daltevex.util.resources.ResourcesModel;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

public class SimpleTableView extends TableView {
    public SimpleTableView(final MutableDataModel interestDataModel, ResourcesModel resourcesModel) {
        setLayout(new VerticalProportionalLayoutManager());
        final JTable table = new JTable(new TableModelDataModelAdapter(interestDataModel));
        table.setBackground(UIManager.getColor("JTable.background"));
        add(new JScrollPane(table), new RelativeProportionalConstraint());

        resourcesModel.addResourcesListener(new ResourcesListener() {
            public void resourcesLocaleChanged(ResourcesEvent event) {
                // Clears the old scroll pane first, or the new one would be stacked under it.
                removeAll();
                final JTable table = new JTable(new TableModelDataModelAdapter(interestDataModel));
                table.setBackground(UIManager.getColor("JTable.background"));
                add(new JScrollPane(table), new RelativeProportionalConstraint());
                // Needed because the panel may already be on screen when the locale changes.
                validate();
            }
        });
    }
}
