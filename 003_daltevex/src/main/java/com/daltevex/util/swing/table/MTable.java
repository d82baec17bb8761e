/*
 * A JXTable that applies the rendering hints from a shared model every time it paints.
 */
package com.daltevex.util.swing.table;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

public class MTable extends JXTable {

    private final RenderingHintsModel renderingHintsModel;

    public MTable(final TableModel tableModel,
                  final RenderingHintsModel renderingHintsModel) {
        super(tableModel);
        this.renderingHintsModel = renderingHintsModel;
    }

    // Intentionally does nothing.
    public void setSorter(final int sorter) {
    }

    public void paint(final Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;
        // Hints are read on each paint and set before super.paint, so a change in the model shows
        // on the next repaint.
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());

        super.paint(g2);
    }
}
