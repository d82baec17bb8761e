/*
 * Draws a horizontal range selector as two icons placed at the model's current minimum and
 * maximum, with an optional filled band between them, and lets the user drag either icon or the
 * band. Model values become x pixels through a coordinate axis whose world is the model's bounds
 * and whose screen size is the component width, which is set on each paint. Model events reset the
 * axis world and repaint. A mouse press chooses what to drag, and each drag event shifts the
 * chosen values by the horizontal movement since the previous event.
 */
package com.daltevex.slider.range;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.util.swing.mouse.MMouseAdapter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;

public class MRangeSlider extends JComponent {

    /**
     * Records what a press grabbed: the min icon, the max icon, or the band between them.
     */
    private enum Cursor {
        Min, Max, Range;
    };
    
    private boolean paintRange = false;
    private Color rangeColor = null;
    
    private final RangeSliderModel model;
    private CoordinateAxisModel coordinateAxis;
    private Icon minCursorIcon;
    private Icon maxCursorIcon;

    /**
     * Vertical placement of both icons within the free height: 0 puts them at the top, 1 at the
     * bottom, and fractions fall in between.
     */
    private double alignment;

    public MRangeSlider(final RangeSliderModel model, Icon minCursorIcon, Icon maxCursorIcon, double alignment) {
        this.model = model;
        this.minCursorIcon = minCursorIcon;
        this.maxCursorIcon = maxCursorIcon;
        this.alignment = alignment;

        // Value or scale events may come with new model bounds, so the axis world is reset to them
        // before repainting.
        model.addSliderListener(new RangeSliderListener() {
            public void sliderScaleChanged(RangeSliderEvent e) {
                coordinateAxis.setWorld(model.getMinimum(), model.getMaximum());
                repaint();
            }

            public void sliderChanged(RangeSliderEvent e) {
                coordinateAxis.setWorld(model.getMinimum(), model.getMaximum());
                repaint();
            }
        });

        coordinateAxis = new OptimizedCoordinateAxisModel(model.getMinimum(), model.getMaximum());

        final MMouseAdapter mouseListener = new MMouseAdapter() {

            // The previous event of the current press and drag, used only for its x to compute
            // horizontal deltas.
            private MouseEvent last;
            private Cursor cursorSelected;

            public void mousePressed(MouseEvent e) {
                last = e;

                // The max icon is tested first, so where the icons overlap a press grabs max,
                // which can still move right when both values are equal.
                if (getMaxCursorBounds().contains(e.getPoint())) {
                    cursorSelected = Cursor.Max;
                } else if (getMinCursorBounds().contains(e.getPoint())) {
                    cursorSelected = Cursor.Min;
                } else if (paintRange && rangeColor != null && getRangeCursorBounds().contains(e.getPoint())) {
                    cursorSelected = Cursor.Range;
                } else {
                    // Set value to the clicked location of the mouse
                    double x = coordinateAxis.screenToWorld(e.getX());

                    // make this max cursor
                    cursorSelected = Cursor.Max;

                    // A press away from every icon collapses the selection to the pressed value
                    // and then drags the max end, so pressing and dragging sweeps out a new range
                    // from that point. The source passed to the model is the mouse adapter, not
                    // the slider.
                    model.setValues(this, x, x);
                }
            }

            public void mouseDragged(MouseEvent e) {

                if (cursorSelected != null) {
                    
                    // Only horizontal motion counts: the delta is added to the icon's current
                    // pixel and converted back, so min at pixel 50 dragged 5 pixels right becomes
                    // screenToWorld(55).
                    int diff = e.getX() - last.getX();
                    switch (cursorSelected) {
                        case Min:
                            int currentX = coordinateAxis.worldToScreen(model.getCurrentMinimum());
                            int newX = currentX + diff;
                            double x = coordinateAxis.screenToWorld(newX);
                            // A step that would carry min past the current max is dropped.
                            if (x <= model.getCurrentMaximum()) {
                                model.setValues(this, x, model.getCurrentMaximum());
                            }
                            
                            break;
                        case Max:
                            currentX = coordinateAxis.worldToScreen(model.getCurrentMaximum());
                            newX = currentX + diff;
                            x = coordinateAxis.screenToWorld(newX);
                            // A step that would carry max below the current min is dropped.
                            if (x >= model.getCurrentMinimum()) {
                                model.setValues(this, model.getCurrentMinimum(), x);
                            }

                            break;
                        case Range:
                            int minX = coordinateAxis.worldToScreen(model.getCurrentMinimum());
                            int newMinX = minX + diff;
                            double x1 = coordinateAxis.screenToWorld(newMinX);
                            int maxX = coordinateAxis.worldToScreen(model.getCurrentMaximum());
                            int newMaxX = maxX + diff;
                            double x2 = coordinateAxis.screenToWorld(newMaxX);
                            // The band moves only while both ends stay within the model bounds;
                            // otherwise the whole step is dropped rather than one end being
                            // clamped.
                            if (x1 >= model.getMinimum() && x2 <= model.getMaximum()) {
                                model.setValues(this, x1, x2);
                            }
                            break;
                    }

                    // update mouse position
                    last = e;
                }
            }
        };
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseListener);

    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;

        // The axis gets the current width here, so mouse mapping uses the width from the latest
        // paint.
        coordinateAxis.setScreenSize(getSize().width);

        // Paint range
        if (paintRange && rangeColor != null) {
            // The band is filled first so the icons are drawn over it.
            g2.setColor(rangeColor);
            g2.fill(getRangeCursorBounds());
        }

        int x1 = coordinateAxis.worldToScreen(model.getCurrentMinimum());
        int x2 = coordinateAxis.worldToScreen(model.getCurrentMaximum());

        // Each icon sits at alignment times the free height: height 30, icon height 10 and
        // alignment 0.5 give y 10. Horizontally, each icon is centred on its value's pixel.
        int y1 = (int) (alignment * (getSize().height-minCursorIcon.getIconHeight()));
        int y2 = (int) (alignment * (getSize().height-maxCursorIcon.getIconHeight()));

        minCursorIcon.paintIcon(this, g, x1 - minCursorIcon.getIconWidth() / 2, y1);
        maxCursorIcon.paintIcon(this, g, x2 - maxCursorIcon.getIconWidth() / 2, y2);
    }
    
      /**
       * The hit box matches where paintComponent draws the min icon; the max version below does
       * the same for the max icon.
       */
      private Rectangle getMinCursorBounds() {
        int x = coordinateAxis.worldToScreen(model.getCurrentMinimum());
        int y = (int) (alignment * (getSize().height - minCursorIcon.getIconHeight()));
        return new Rectangle(x - minCursorIcon.getIconWidth() / 2, y, minCursorIcon.getIconWidth(), minCursorIcon.getIconHeight());
    }

    private Rectangle getMaxCursorBounds() {
        int x = coordinateAxis.worldToScreen(model.getCurrentMaximum());
        int y = (int) (alignment * (getSize().height - maxCursorIcon.getIconHeight()));
        return new Rectangle(x - maxCursorIcon.getIconWidth() / 2, y, maxCursorIcon.getIconWidth(), maxCursorIcon.getIconHeight());
    }

    /**
     * For even icon widths the band runs from the min value's pixel to the max value's pixel:
     * 10-pixel icons at x 50 and 150 give a start of 50 and a width of 100. Its height is that of
     * the min icon.
     */
    private Rectangle getRangeCursorBounds() {
        Rectangle min = getMinCursorBounds();
        Rectangle max = getMaxCursorBounds();
        return new Rectangle(min.x + min.width - minCursorIcon.getIconWidth() / 2,
                min.y,
                max.x - (min.x + min.width) + maxCursorIcon.getIconWidth(),
                min.height);
    }

    /**
     * The band is painted and draggable only when a color is set and paintRange is true.
     */
    public void setRangeColor(Color color) {
        this.rangeColor = color;
        repaint();
    }

    public void setPaintRange(boolean b) {
        this.paintRange = b;
        repaint();
    }

    /**
     * Reports only the larger icon's footprint, so the preferred width leaves no room for travel
     * between the icons.
     */
    public Dimension getPreferredSize() {
        return new Dimension(Math.max(minCursorIcon.getIconWidth(), maxCursorIcon.getIconWidth()), Math.max(minCursorIcon.getIconHeight(), maxCursorIcon.getIconHeight()));
    }
}
