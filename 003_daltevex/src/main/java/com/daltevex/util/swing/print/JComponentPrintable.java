/*
 * Prints a component on the single page index 0, scaled to fill the page's imageable area. print
 * moves the origin to the imageable area, scales the graphics from the component's current size
 * and then has the component paint itself through printAll; the mainAspectRatio flag set at
 * construction picks uniform or per-axis scaling.
 */
package com.daltevex.util.swing.print;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Prints a component on a single page, scaled to the imageable area.
 */
public class JComponentPrintable implements Printable {

    private Component component;

    /**
     * Whether to keep the component's aspect ratio when scaling.
     */
    private boolean mainAspectRatio;

    public JComponentPrintable(final Component component, final boolean mainAspectRatio) {
        this.component = component;
        this.mainAspectRatio = mainAspectRatio;
    }

    public int print(final Graphics g, final PageFormat pageFormat, final int pageIndex) {

        // Only index 0 exists, so a print job stops after one page.
        if (pageIndex > 0) return NO_SUCH_PAGE;

        final Graphics2D g2 = (Graphics2D) g;

        final double tx = pageFormat.getImageableX();
        final double ty = pageFormat.getImageableY();
        g2.translate(tx, ty);

        // Ratios come from the component's current on-screen size, for example 468 / 234 = 2.0.
        final double xRatio = pageFormat.getImageableWidth() / component.getWidth();
        final double yRatio = pageFormat.getImageableHeight() / component.getHeight();

        final double ratio;
        // With xRatio 2.0 and yRatio 1.5, uniform scaling uses 1.5 on both axes and leaves unused
        // space on the right.
        if (mainAspectRatio) {
            ratio = Math.min(xRatio, yRatio);
            g2.scale(ratio, ratio);
        } else {
            g2.scale(xRatio, yRatio);
        }

        component.printAll(g2);
        return PAGE_EXISTS;
    }

}
