/*
 * Lays out a container's components in one row or one column, sizing each along that axis from the
 * proportional constraint registered for it. The constraints live in a table filled by the add
 * methods and emptied by removeLayoutComponent. The three size queries walk the same table to
 * total sizes along the axis and take the largest size across it. layoutContainer makes two
 * passes: the first adds up the space taken by fixed-size items and the total weight, and the
 * second hands out the rest by weight while placing components one after another.
 */
package com.daltevex.layoutmanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BoxLayout;

/**
 * ProportionalLayout arranges components in a horizontal or vertical
 * sequence. Unlike BoxLayout, it allows components to specify a proportional
 * constraints. An external table stores the ProportionalConstraint for each
 * of the components we are managing.
 */

public class UniversalProportionalLayoutManager implements ProportionalLayoutManager {
    /**
     * Maps each managed component to its proportional constraint.
     */
    private final Hashtable components = new Hashtable();
    /**
     * BoxLayout.X_AXIS places components left to right; any other value stacks them top to bottom,
     * since every branch tests only for X_AXIS.
     */
    private final int orientation;

    public UniversalProportionalLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Determines the minimum size of the <code>parent</code> container using
     * this layout manager.
     * <p/>
     * This corresponds to the sum of all minimum sizes plus the inset values.
     *
     * @param parent the container in which to do the layout.
     * @see java.awt.Container
     * @see java.awt.Container#doLayout
     * @see #preferredLayoutSize
     */
    public Dimension minimumLayoutSize(Container parent) {
        // Holds the AWT tree lock so the child list and sizes cannot change while they are read.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();

            int m = parent.getComponentCount();

            Dimension d = new Dimension();

            // Only components that are visible and have an entry in the table are counted; all
            // others add nothing to the result.
            for (int i = 0; i < m; i++) {
                Component c = parent.getComponent(i);
                if (c.isVisible() && components.containsKey(c)) {
                    ProportionalConstraint constraint = (ProportionalConstraint) components.get(c);

                    // A mutable constraint is replaced by the constraint it wraps, so both the
                    // size rule and the margins come from the wrapped one.
                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    // Both start at 0, so a constraint of a type not matched below adds only its
                    // margins.
                    int width = 0;
                    int height = 0;
                    if (constraint instanceof VersatileProportionalConstraint) {
                        width = ((VersatileProportionalConstraint) constraint).getFixed().width;
                        height = ((VersatileProportionalConstraint) constraint).getFixed().height;
                    } else if (constraint instanceof MinimumProportionalConstraint) {
                        width = c.getMinimumSize().width;
                        height = c.getMinimumSize().height;
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        width = c.getPreferredSize().width;
                        height = c.getPreferredSize().height;
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        // For an aspect constraint the proportion is width as a percentage of
                        // height. Horizontally, width 80 with proportion 200 gives height
                        // 80*100/200 = 40. A proportion of 0 yields height 0 instead of dividing
                        // by zero.
                        if (orientation == BoxLayout.X_AXIS) {
                            width = c.getSize().width;
                            height = ((AspectProportionalConstraint) constraint).getProportion() == 0 ? 0 : c.getSize().width * 100 / ((AspectProportionalConstraint) constraint).getProportion();
                        } else {
                            // Vertically the same ratio runs the other way: height 40 with
                            // proportion 200 gives width 40*200/100 = 80.
                            width = c.getSize().height * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                            height = c.getSize().height;
                        }
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        width = c.getMinimumSize().width;
                        height = c.getMinimumSize().height;
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        width = c.getMaximumSize().width;
                        height = c.getMaximumSize().height;
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        width = c.getSize().width;
                        height = c.getSize().height;
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        // A fixed constraint sets only the extent along the layout axis; the
                        // cross-axis extent comes from the component's minimum size.
                        if (orientation == BoxLayout.X_AXIS) {
                            width = ((FixedProportionalConstraint) constraint).getSize();
                            height = c.getMinimumSize().height;
                        } else {
                            width = c.getMinimumSize().width;
                            height = ((FixedProportionalConstraint) constraint).getSize();
                        }
                    }

                    Dimension pd = new Dimension(width, height);
                    if (pd != null) {
                        // The margins on all four sides are added to the component's own extent
                        // before it is combined into the total.
                        pd = new Dimension(pd.width + constraint.getMarginLeft() + constraint.getMarginRight(),
                                pd.height + constraint.getMarginTop() + constraint.getMarginBottom());
                    } else {
                        pd = new Dimension(constraint.getMarginLeft() + constraint.getMarginRight(),
                                constraint.getMarginTop() + constraint.getMarginBottom());
                    }

                    // Along the axis, extents add up; across it, the result is the largest extent
                    // seen. For example, two horizontal items of 30x10 and 50x20 give 80x20.
                    if (orientation == BoxLayout.X_AXIS) {
                        d.width += pd.width;
                        if (d.height < pd.height)
                            d.height = pd.height;
                    } else {
                        d.height += pd.height;
                        if (d.width < pd.width)
                            d.width = pd.width;
                    }

                }
            }

            // Insets are added once, after the loop, to both dimensions.
            d.width += insets.left + insets.right;
            d.height += insets.top + insets.bottom;
            return d;
        }
    }

    /**
     * Determines the preferred size of the <code>parent</code> container using
     * this layout manager.
     * <p/>
     * This corresponds to the sum of all preferred sizes plus the inset values.
     *
     * @param parent the container in which to do the layout.
     * @see java.awt.Container
     * @see java.awt.Container#doLayout
     * @see #minimumLayoutSize
     */
    public Dimension preferredLayoutSize(Container parent) {
        // Same walk as minimumLayoutSize. Relative constraints here use the preferred size rather
        // than the minimum, and fixed constraints take their cross-axis extent from the preferred
        // size.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();

            int m = parent.getComponentCount();

            Dimension d = new Dimension();

            for (int i = 0; i < m; i++) {
                Component c = parent.getComponent(i);
                if (c.isVisible() && components.containsKey(c)) {
                    ProportionalConstraint constraint = (ProportionalConstraint) components.get(c);

                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    int width = 0;
                    int height = 0;
                    if (constraint instanceof VersatileProportionalConstraint) {
                        width = ((VersatileProportionalConstraint) constraint).getFixed().width;
                        height = ((VersatileProportionalConstraint) constraint).getFixed().height;
                    } else if (constraint instanceof MinimumProportionalConstraint) {
                        width = c.getMinimumSize().width;
                        height = c.getMinimumSize().height;
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        width = c.getPreferredSize().width;
                        height = c.getPreferredSize().height;
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        if (orientation == BoxLayout.X_AXIS) {
                            width = c.getSize().width;
                            height = ((AspectProportionalConstraint) constraint).getProportion() == 0 ? 0 : c.getSize().width * 100 / ((AspectProportionalConstraint) constraint).getProportion();
                        } else {
                            width = c.getSize().height * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                            height = c.getSize().height;
                        }
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        // Relative components report their preferred size, so a weighted component
                        // asks for its natural size even though the layout may stretch or shrink
                        // it.
                        width = c.getPreferredSize().width;
                        height = c.getPreferredSize().height;
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        width = c.getMaximumSize().width;
                        height = c.getMaximumSize().height;
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        width = c.getSize().width;
                        height = c.getSize().height;
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        if (orientation == BoxLayout.X_AXIS) {
                            width = ((FixedProportionalConstraint) constraint).getSize();
                            height = c.getPreferredSize().height;
                        } else {
                            width = c.getPreferredSize().width;
                            height = ((FixedProportionalConstraint) constraint).getSize();
                        }
                    }

                    Dimension pd = new Dimension(width, height);
                    if (pd != null) {
                        pd = new Dimension(pd.width + constraint.getMarginLeft() + constraint.getMarginRight(),
                                pd.height + constraint.getMarginTop() + constraint.getMarginBottom());
                    } else {
                        pd = new Dimension(constraint.getMarginLeft() + constraint.getMarginRight(),
                                constraint.getMarginTop() + constraint.getMarginBottom());
                    }

                    if (orientation == BoxLayout.X_AXIS) {
                        d.width += pd.width;
                        if (d.height < pd.height)
                            d.height = pd.height;
                    } else {
                        d.height += pd.height;
                        if (d.width < pd.width)
                            d.width = pd.width;
                    }
                }
            }

            d.width += insets.left + insets.right;
            d.height += insets.top + insets.bottom;
            return d;
        }
    }

    /**
     * Determines the maximum size of the <code>parent</code> container using
     * this layout manager.
     * <p/>
     * This corresponds to the sum of all maximum sizes plus the inset values.
     *
     * @param parent the container in which to do the layout.
     * @see java.awt.Container
     * @see java.awt.Container#doLayout
     * @see #minimumLayoutSize
     */
    public Dimension maximumLayoutSize(Container parent) {
        // Same walk as the other size queries. Aspect and relative constraints report the
        // component's maximum size here, while size constraints still report the current size.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();

            int m = parent.getComponentCount();

            Dimension d = new Dimension();

            for (int i = 0; i < m; i++) {
                Component c = parent.getComponent(i);
                if (c.isVisible() && components.containsKey(c)) {
                    ProportionalConstraint constraint = (ProportionalConstraint) components.get(c);

                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    int width = 0;
                    int height = 0;
                    if (constraint instanceof VersatileProportionalConstraint) {
                        width = ((VersatileProportionalConstraint) constraint).getFixed().width;
                        height = ((VersatileProportionalConstraint) constraint).getFixed().height;
                    } else if (constraint instanceof MinimumProportionalConstraint) {
                        width = c.getMinimumSize().width;
                        height = c.getMinimumSize().height;
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        width = c.getPreferredSize().width;
                        height = c.getPreferredSize().height;
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        // The aspect ratio is not applied here; the maximum size is used as it
                        // stands.
                        width = c.getMaximumSize().width;
                        height = c.getMaximumSize().height;
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        width = c.getMaximumSize().width;
                        height = c.getMaximumSize().height;
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        width = c.getMaximumSize().width;
                        height = c.getMaximumSize().height;
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        width = c.getSize().width;
                        height = c.getSize().height;
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        // The fixed extent holds along the axis even for the maximum; only the
                        // cross-axis extent comes from the maximum size.
                        if (orientation == BoxLayout.X_AXIS) {
                            width = ((FixedProportionalConstraint) constraint).getSize();
                            height = c.getMaximumSize().height;
                        } else {
                            width = c.getMaximumSize().width;
                            height = ((FixedProportionalConstraint) constraint).getSize();
                        }
                    }

                    Dimension pd = new Dimension(width, height);
                    if (pd != null) {
                        pd = new Dimension(pd.width + constraint.getMarginLeft() + constraint.getMarginRight(),
                                pd.height + constraint.getMarginTop() + constraint.getMarginBottom());
                    } else {
                        pd = new Dimension(constraint.getMarginLeft() + constraint.getMarginRight(),
                                constraint.getMarginTop() + constraint.getMarginBottom());
                    }

                    if (orientation == BoxLayout.X_AXIS) {
                        d.width += pd.width;
                        if (d.height < pd.height)
                            d.height = pd.height;
                    } else {
                        d.height += pd.height;
                        if (d.width < pd.width)
                            d.width = pd.width;
                    }
                }
            }

            d.width += insets.left + insets.right;
            d.height += insets.top + insets.bottom;
            return d;
        }
    }

    /**
     * Lays out the container in the specified panel.
     *
     * @param parent the panel that contains the components.
     */
    public void layoutContainer(Container parent) {
        // First pass: total the space along the axis that is not shared out by weight, and total
        // the weights. Second pass: give each component its extent and set its bounds in order.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();

            int m = parent.getComponentCount();

            // d becomes the inner area, i.e. the container size minus its insets.
            Dimension d = parent.getSize();
            d.width -= insets.left + insets.right;
            d.height -= insets.top + insets.bottom;

            // space along the layout axis that is not distributed by weight
            int fixed = 0;

            // fixed starts with the insets on the layout axis. They are added back when the free
            // space is worked out, so the two cancel.
            if (orientation == BoxLayout.X_AXIS) {
                fixed += insets.left + insets.right;
            } else {
                fixed += insets.top + insets.bottom;
            }

            // Total weight of all relative and versatile constraints; every weighted share is a
            // fraction of this value.
            int weight = 0;
            for (int i = 0; i < m; i++) {
                Component c = parent.getComponent(i);
                if (c.isVisible() && components.containsKey(c)) {
                    ProportionalConstraint constraint = (ProportionalConstraint) components.get(c);

                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    // Each counted component's margins along the axis are reserved before any
                    // weighted space is shared out.
                    if (orientation == BoxLayout.X_AXIS) {
                        fixed += constraint.getMarginLeft() + constraint.getMarginRight();
                    } else {
                        fixed += constraint.getMarginTop() + constraint.getMarginBottom();
                    }

                    // A versatile constraint both reserves its fixed extent and takes part in the
                    // weighted share.
                    if (constraint instanceof VersatileProportionalConstraint) {
                        VersatileProportionalConstraint vp = (VersatileProportionalConstraint) constraint;
                        if (orientation == BoxLayout.X_AXIS) {
                            fixed += vp.getFixed().width;
                        } else {
                            fixed += vp.getFixed().height;
                        }
                        weight += ((VersatileProportionalConstraint) constraint).getWeight();
                    } else if (constraint instanceof MinimumProportionalConstraint) {
                        Dimension min = c.getMinimumSize();
                        if (min != null) {
                            if (orientation == BoxLayout.X_AXIS) {
                                fixed += min.width;
                            } else {
                                fixed += min.height;
                            }
                        }
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        Dimension preferred = c.getPreferredSize();
                        if (preferred != null) {
                            if (orientation == BoxLayout.X_AXIS) {
                                fixed += preferred.width;
                            } else {
                                fixed += preferred.height;
                            }
                        }
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        Dimension max = c.getMaximumSize();
                        if (max != null) {
                            if (orientation == BoxLayout.X_AXIS) {
                                fixed += max.width;
                            } else {
                                fixed += max.height;
                            }
                        }
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        Dimension size = c.getSize();
                        if (size != null) {
                            if (orientation == BoxLayout.X_AXIS) {
                                fixed += size.width;
                            } else {
                                fixed += size.height;
                            }
                        }
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        if (orientation == BoxLayout.X_AXIS) {
                            fixed += ((FixedProportionalConstraint) constraint).getSize();
                        } else {
                            fixed += ((FixedProportionalConstraint) constraint).getSize();
                        }
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        // An aspect item reserves a main-axis extent derived from the inner
                        // cross-axis extent, e.g. inner height 50 with proportion 200 reserves
                        // width 100.
                        if (orientation == BoxLayout.X_AXIS) {
                            fixed += (d.height * ((AspectProportionalConstraint) constraint).getProportion() / 100);
                        } else {
                            fixed += (d.width * ((AspectProportionalConstraint) constraint).getProportion() / 100);
                        }
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        // Relative constraints reserve no fixed space and contribute only weight.
                        weight += ((RelativeProportionalConstraint) constraint).getWeight();
                    }
                }
            }

            // The placement cursor starts at the inner top-left corner and moves only along the
            // layout axis.
            int x = insets.left;
            int y = insets.top;

            // Running total of the weighted space already given out. Each weighted extent is the
            // rounded cumulative target minus this total, so rounding error never builds up across
            // components.
            double relativeX = 0;
            double relativeY = 0;

            // Running sum of the weights of weighted components placed so far.
            int adding = 0;

            for (int i = 0; i < m; i++) {
                Component c = parent.getComponent(i);
                if (c.isVisible() && components.containsKey(c)) // only apply layout to visible components
                {
                    ProportionalConstraint constraint = (ProportionalConstraint) components.get(c);

                    if (constraint instanceof MutableProportionalConstraint) {
                        constraint = ((MutableProportionalConstraint) constraint).getConstraint();
                    }

                    // The main-axis extent stays 0 for a constraint type not matched below. The
                    // cross axis is always filled from d in setBounds.
                    int cx = 0;
                    int cy = 0;

                    if (constraint instanceof MinimumProportionalConstraint) {
                        if (orientation == BoxLayout.X_AXIS) {
                            cx = c.getMinimumSize().width;
                        } else {
                            cy = c.getMinimumSize().height;
                        }
                    } else if (constraint instanceof PreferredProportionalConstraint) {
                        if (orientation == BoxLayout.X_AXIS) {
                            cx = c.getPreferredSize().width;
                        } else {
                            cy = c.getPreferredSize().height;
                        }
                    } else if (constraint instanceof MaximumProportionalConstraint) {
                        if (orientation == BoxLayout.X_AXIS) {
                            cx = c.getMaximumSize().width;
                        } else {
                            cy = c.getMaximumSize().height;
                        }
                    } else if (constraint instanceof SizeProportionalConstraint) {
                        if (orientation == BoxLayout.X_AXIS) {
                            cx = c.getSize().width;
                        } else {
                            cy = c.getSize().height;
                        }
                    } else if (constraint instanceof FixedProportionalConstraint) {
                        if (orientation == BoxLayout.X_AXIS) {
                            cx = ((FixedProportionalConstraint) constraint).getSize();
                        } else {
                            cy = ((FixedProportionalConstraint) constraint).getSize();
                        }
                    } else if (constraint instanceof AspectProportionalConstraint) {
                        // Uses the same formula as the first pass, so the extent placed equals the
                        // extent reserved.
                        if (orientation == BoxLayout.X_AXIS) {
                            cx = d.height * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                            cy = d.height;
                        } else {
                            cy = d.width * ((AspectProportionalConstraint) constraint).getProportion() / 100;
                            cx = d.width;
                        }
                    } else if (constraint instanceof RelativeProportionalConstraint) {
                        // The free space is split by cumulative weight. With 100 pixels free and
                        // three weights of 1: the cumulative targets are 33.3, 66.7 and 100, which
                        // give extents 33, 33 and 34. Together they fill exactly 100.
                        if (orientation == BoxLayout.X_AXIS) {
                            adding += ((RelativeProportionalConstraint) constraint).getWeight();
                            // fixed includes the insets while d excludes them. Adding the insets
                            // back therefore leaves the inner width minus the margins and fixed
                            // extents.
                            double next = ((double) d.width - fixed + insets.left + insets.right) * ((double) adding / weight);
                            cx = (int) next - (int) relativeX;
                            relativeX += cx;
                        } else {
                            adding += ((RelativeProportionalConstraint) constraint).getWeight();
                            double next = ((double) d.height - fixed + insets.top + insets.bottom) * ((double) adding / weight);
                            cy = (int) next - (int) relativeY;
                            relativeY += cy;
                        }
                    } else if (constraint instanceof VersatileProportionalConstraint) {
                        // A versatile component receives its weighted share, computed like a
                        // relative one, plus its fixed extent on top.
                        VersatileProportionalConstraint versatileProportionalConstraint = (VersatileProportionalConstraint) constraint;

                        if (orientation == BoxLayout.X_AXIS) {
                            adding += versatileProportionalConstraint.getWeight();
                            double next = ((double) d.width - fixed + insets.left + insets.right) * ((double) adding / weight);
                            cx = (int) next - (int) relativeX;
                            relativeX += cx;

                            cx += versatileProportionalConstraint.getFixed().width;
                        } else {
                            adding += versatileProportionalConstraint.getWeight();
                            double next = ((double) d.height - fixed + insets.top + insets.bottom) * ((double) adding / weight);
                            cy = (int) next - (int) relativeY;
                            relativeY += cy;

                            cy += versatileProportionalConstraint.getFixed().height;
                        }
                    }

                    // A null constraint gets no bounds and does not move the cursor, although its
                    // margins were still reserved in the first pass.
                    if (constraint instanceof NullProportionalConstraint) {
                    } else if (orientation == BoxLayout.X_AXIS) {
                        // The component spans the inner height minus its top and bottom margins.
                        // The cursor then moves past the component's extent and both of its side
                        // margins.
                        c.setBounds(x + constraint.getMarginLeft(), y + constraint.getMarginTop(), cx, d.height - constraint.getMarginTop() - constraint.getMarginBottom());
                        x += cx + constraint.getMarginLeft() + constraint.getMarginRight();
                    } else {
                        // Vertical counterpart: the component spans the inner width minus its side
                        // margins, and the cursor moves down past its height and vertical margins.
                        c.setBounds(x + constraint.getMarginLeft(), y + constraint.getMarginTop(), d.width - constraint.getMarginLeft() - constraint.getMarginRight(), cy);
                        y += cy + constraint.getMarginTop() + constraint.getMarginBottom();
                    }
                }
            }
        }
    }

    /**
     * Adds the specified component.
     */
    public void addLayoutComponent(String name, Component c) {
        // A component added by name alone is given a default relative constraint, so it takes part
        // in the weighted share. Any earlier entry for it is replaced.
        synchronized (c.getTreeLock()) {
            components.put(c, new RelativeProportionalConstraint());
        }
    }

    /**
     * Adds the specified component.
     */
    public void addLayoutComponent(Component c, Object o) {
        // Hashtable rejects null values, so a null constraint is ignored. The component then keeps
        // any earlier entry, or stays unmanaged if it had none.
        synchronized (c.getTreeLock()) {
            if (o != null)
                components.put(c, o);
        }
    }

    /**
     * Removes the specified component.
     */
    public void removeLayoutComponent(Component c) {
        // Once removed, the component has no entry and is skipped by every size query and by
        // layout.
        synchronized (c.getTreeLock()) {
            components.remove(c);
        }
    }

    /**
     * Returns the horizontal alignment of the specified panel.
     */
    public float getLayoutAlignmentX(Container target) {
        // Reports centered alignment on both axes, whatever the container.
        return .5f;
    }

    /**
     * Returns the vertical alignment of the specified panel.
     */
    public float getLayoutAlignmentY(Container target) {
        return .5f;
    }

    /**
     * Invalidate the layout (no cached info).
     */
    public void invalidateLayout(Container target) {
    }

}
