/*
 * Changes FlowLayout so that its preferred size wraps components into rows within the container's
 * current width, which makes the reported height grow as rows wrap. Laying the components out is
 * still done by FlowLayout itself.
 */
package com.daltevex.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JComponent;

public class MultilineFlowLayout extends FlowLayout {

    @Override
	public Dimension preferredLayoutSize(Container target) {
        int hgap = getHgap();
        int vgap = getVgap();
        // Holds the AWT tree lock so the component list cannot change while it is counted and
        // walked.
        synchronized (target.getTreeLock()) {
            Dimension dim = new Dimension(0, 0);
            int nmembers = target.getComponentCount();
            // Uses the container's current width, so before it has a size the width is 0 or less
            // and each visible component with a nonzero width starts its own row.
            int width = target instanceof JComponent ? ((JComponent) target).getWidth() : target.getSize().width;
            int height = 0;

            Insets insets = target.getInsets();

            width -= (insets.left + insets.right);

            for (int i = 0; i < nmembers; i++) {
                Component m = target.getComponent(i);

                if (m.isVisible()) {
                    Dimension d = m.getPreferredSize();

                    // A component that is too wide for the whole width and one that only overflows
                    // the current row both close the row in the same way. For example, with an
                    // inner width of 200 and hgap 5, two components 100 wide take 105 and then
                    // 210, so the second one wraps.
                    if (d.width + hgap <= width) {
                        if (dim.width + d.width + hgap <= width) {
                            dim.width += d.width + hgap;
                            dim.height = Math.max(dim.height, d.height);
                        } else {
                            height += (dim.height + vgap);
                            dim.width = d.width + hgap;
                            dim.height = d.height;
                        }
                    } else {
                        height += (dim.height + vgap);
                        dim.width = d.width + hgap;
                        dim.height = d.height;
                    }
                }
            }
            // Adds the last, still open row, which the loop never closed.
            height += (dim.height + vgap);

            // Reports the available width instead of the sum of the rows, so this layout only ever
            // asks for more height.
            width += hgap + insets.left + insets.right;
            height += vgap + insets.top + insets.bottom;

            dim.width = width;
            dim.height = height;

            return dim;
        }
    }
}
