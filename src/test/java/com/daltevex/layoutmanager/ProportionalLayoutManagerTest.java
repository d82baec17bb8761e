/*
 * Checks the proportional layout managers by laying out panels of fixed size and comparing child
 * bounds. Along a row or a column, it covers fixed, preferred, relative, versatile, minimum and
 * null constraints. It also covers the SCLayout scaled column, the wrapping MultilineFlowLayout
 * and an aspect constraint.
 */
package com.daltevex.layoutmanager;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class ProportionalLayoutManagerTest {

    @Test
    public void fixedChildKeepsItsLengthAndTheRelativeOneTakesTheRest() {
        JPanel p = new JPanel();
        p.setLayout(new HorizontalProportionalLayoutManager());
        JPanel a = new JPanel();
        JPanel b = new JPanel();
        // Only the first argument is nonzero, giving a fixed length of 70. The relative child gets
        // 300 - 70 = 230, and both children take the full height of 40.
        p.add(a, new FixedProportionalConstraint(70, 0, 0, 0, 0));
        p.add(b, new RelativeProportionalConstraint());
        p.setSize(300, 40);
        p.doLayout();
        assertEquals(new Rectangle(0, 0, 70, 40), a.getBounds());
        assertEquals(new Rectangle(70, 0, 230, 40), b.getBounds());
    }

    @Test
    public void preferredMarginsAndWeightsInAColumn() {
        JPanel p = new JPanel(new VerticalProportionalLayoutManager());
        JLabel label = new JLabel("x");
        label.setPreferredSize(new Dimension(50, 20));
        JPanel one = new JPanel();
        JPanel two = new JPanel();
        JPanel versatile = new JPanel();
        // The label bounds 8,4,90,20 show these arguments act as margins: top 4, left 8, bottom 6,
        // right 2. That gives x 8 and width 100 - 8 - 2 = 90, and the label uses 4 + 20 + 6 = 30
        // of the height.
        p.add(label, new PreferredProportionalConstraint(4, 8, 6, 2));
        p.add(one, new RelativeProportionalConstraint(1));
        p.add(two, new RelativeProportionalConstraint(2));
        // The versatile child has a fixed part of 10 and weight 1. Of the 160 shared in the ratio
        // 1:2:1 it gets 40, so 50 in all, from y 150. The child one gets 40 starting at 30, and
        // two gets 80 starting at 70.
        p.add(versatile, new VersatileProportionalConstraint(new Dimension(0, 10), 1));
        p.add(new JPanel(), new MinimumProportionalConstraint());
        JPanel free = new JPanel();
        free.setBounds(1, 2, 3, 4);
        // The null constraint leaves the child's own bounds untouched.
        p.add(free, new NullProportionalConstraint());
        p.setSize(100, 210);
        p.doLayout();
        // 210 - 30 (label and its margins) - 10 (fixed part) - 10 (minimum) = 160 shared 1:2:1
        assertEquals(new Rectangle(8, 4, 90, 20), label.getBounds());
        assertEquals(new Rectangle(0, 30, 100, 40), one.getBounds());
        assertEquals(new Rectangle(0, 70, 100, 80), two.getBounds());
        assertEquals(new Rectangle(0, 150, 100, 50), versatile.getBounds());
        assertEquals(new Rectangle(1, 2, 3, 4), free.getBounds());
        // The preferred width 60 is the label's 50 plus its left and right margins of 8 and 2.
        assertEquals(new Dimension(60, 70), p.getPreferredSize());
    }

    @Test
    public void scaledColumnPutsItsGapBetweenTheRows() {
        // The arguments give two rows with a 10 pixel gap, and setScale(0, 3) weights the first
        // row 3 against 1. The height 90 - 10 = 80 splits into 60 and 20, and the bottom row
        // starts at 60 + 10 = 70.
        JPanel p = new JPanel(new SCLayout(2, 10));
        JPanel top = new JPanel();
        JPanel bottom = new JPanel();
        p.add(top);
        p.add(bottom);
        ((SCLayout) p.getLayout()).setScale(0, 3);
        p.setSize(50, 90);
        p.doLayout();
        assertEquals(new Rectangle(0, 0, 50, 60), top.getBounds());
        assertEquals(new Rectangle(0, 70, 50, 20), bottom.getBounds());
    }

    @Test
    public void wrappingFlowGrowsWithTheRows() {
        JPanel p = new JPanel(new MultilineFlowLayout());
        for (int i = 0; i < 4; i++) {
            JPanel c = new JPanel();
            c.setPreferredSize(new Dimension(40, 20));
            p.add(c);
        }
        p.setSize(200, 10);
        // At width 200 all four 40-wide children fit in one row; at 100 only two fit per row. The
        // preferred height then covers two rows, and the minus 5 means one vertical gap is not
        // counted twice.
        int oneRow = p.getPreferredSize().height;
        p.setSize(100, 10);
        assertEquals(2 * oneRow - 5, p.getPreferredSize().height);
    }

    @Test
    public void anAspectChildInARowAsksForTheHeightOfItsProportion() {
        JPanel p = new JPanel(new HorizontalProportionalLayoutManager());
        JPanel a = new JPanel();
        a.setSize(100, 10);
        p.add(a, new AspectProportionalConstraint(50));
        // A proportion of 50 makes the width half the height.
        assertEquals(200, p.getMinimumSize().height);
        assertEquals(200, p.getPreferredSize().height);
    }
}
