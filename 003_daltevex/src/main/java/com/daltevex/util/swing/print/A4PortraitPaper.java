package com.daltevex.util.swing.print;

import java.awt.print.Paper;

/**
 * DIN A4 paper (210 x 297 mm) in points, with a margin of 36 points (half an inch) on each side.
 */
public class A4PortraitPaper extends Paper {
    private static final double WIDTH = 595.28;
    private static final double HEIGHT = 841.89;
    private static final double MARGIN = 36;

    public A4PortraitPaper() {
        setSize(WIDTH, HEIGHT);
        setImageableArea(MARGIN, MARGIN, WIDTH - 2 * MARGIN, HEIGHT - 2 * MARGIN);
    }
}
