/*
 * Wraps a loaded table in SimpleMutableDataModel and checks two things. Each setObject reports the
 * changed row, column and caller to listeners. Through TableModelDataModelAdapter, a JTable writes
 * edits into the model, and rows added to the model show up in the table.
 */
package com.daltevex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

public class SimpleMutableDataModelTest {

    private static SimpleMutableDataModel model() {
        // Each test builds its own model, so the edits in one test cannot affect the other.
        return new SimpleMutableDataModel(DataHelper.loadTxt(new StringReader(DataHelperTest.T_TXT)));
    }

    @Test
    public void setObjectTellsListeners() {
        SimpleMutableDataModel m = model();
        final List<MutableDataEvent> events = new ArrayList<MutableDataEvent>();
        m.addMutableDataListener(new MutableDataListener() {
            public void mutableDataChanged(MutableDataEvent event) {
                events.add(event);
            }

            public void mutableDataChangedAll(MutableDataEvent event) {
            }
        });
        // The caller passes itself as the source, and the event must carry it back.
        m.setObject(this, 0, 1, 43);
        assertEquals(43, m.getObject(0, 1));
        // One setObject gives exactly one mutableDataChanged call.
        assertEquals(1, events.size());
        assertSame(this, events.get(0).getSource());
        assertEquals(0, events.get(0).getRow());
        assertEquals(1, events.get(0).getColumn());
    }

    @Test
    public void tableEditsGoToTheModelAndTheTableFollowsIt() {
        SimpleMutableDataModel m = model();
        TableModelDataModelAdapter adapter = new TableModelDataModelAdapter(m);
        JTable table = new JTable(adapter);
        assertTrue(adapter.isCellEditable(0, 1));
        // The table's setValueAt goes through the adapter into the model.
        table.setValueAt(50, 0, 1);
        assertEquals(50, m.getObject(0, 1));

        // Adding a row makes index 2 the new last row, so the sample table has two rows.
        m.addRow(this);
        m.setObject(this, 2, 0, "Cy");
        // The table sees the added row only through the adapter, without being told directly.
        assertEquals(3, table.getRowCount());
        assertEquals("Cy", table.getValueAt(2, 0));
    }
}
