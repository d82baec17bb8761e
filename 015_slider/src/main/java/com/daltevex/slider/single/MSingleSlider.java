/*
 * A vertical slider component that draws one icon as a cursor at the model's current value and
 * lets the mouse move that value. A coordinate axis with inverted device coordinates maps between
 * the model's minimum–maximum range and pixel rows. The model listener resets the axis range and
 * repaints on each change, and painting sets the axis screen size from the component height.
 * Pressing away from the cursor jumps the value to the pressed row, and dragging then shifts it by
 * the vertical mouse movement.
 */
package com.daltevex.slider.single;

import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;
import com.daltevex.util.swing.mouse.MMouseAdapter;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;

public class MSingleSlider extends JComponent {

    private final SingleSliderModel model;

    private CoordinateAxisModel coordinateAxis;

    private Icon cursorIcon;

    /**
     * Horizontal placement of the icon within the free width: for width 100, icon width 20 and
     * alignment 0.5, x is 40.
     */
    private double alignment;

    private boolean keepCursorVisible = true;

    public MSingleSlider(SingleSliderModel model, Icon cursorIcon, double alignment) {
        this.model = model;

        this.cursorIcon = cursorIcon;
        this.alignment = alignment;

        model.addSliderListener(new SingleSliderListener() {
            @Override
            public void sliderChanged(SingleSliderEvent e) {
                // The minimum and maximum may change along with the value, so the axis world range
                // is reset before repainting.
                coordinateAxis.setWorld(model.getMinimum(), model.getMaximum());
                repaint();
            }
        });

        coordinateAxis = new OptimizedCoordinateAxisModel(model.getMinimum(), model.getMaximum());
        coordinateAxis.setDeviceCoordinatesInverted(true);

        MMouseAdapter mouseListener = new MMouseAdapter() {
            private MouseEvent last;

            private boolean cursorSelected;

            @Override
            public void mouseReleased(MouseEvent e) {
                last = null;
                cursorSelected = false;
            }

            @Override
            public void mousePressed(MouseEvent e) {
                last = e;
                cursorSelected = (getCursorBounds().contains(e.getPoint()));
                if (!cursorSelected) {
                    // Move cursor
                    double y = coordinateAxis.screenToWorld(e.getY());
                    model.setValue(y);

                    // Enable quick adjusting
                    cursorSelected = true;
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (cursorSelected) {
                    // Dragging works in deltas. With the cursor at row 50 and the mouse moving
                    // from 120 to 126, the value becomes the world value of row 56.
                    int diff = e.getY() - last.getY();
                    int currentY = coordinateAxis.worldToScreen(model.getValue());
                    int newY = currentY + diff;
                    double y = coordinateAxis.screenToWorld(newY);
                    model.setValue(y);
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

        // The screen size is updated only here, so the mouse handlers map rows with the height
        // from the last paint.
        coordinateAxis.setScreenSize(getSize().height);
        int x = (int) (alignment * (getSize().width - cursorIcon.getIconWidth()));
        int y = coordinateAxis.worldToScreen(model.getValue());

        int halfHeight = cursorIcon.getIconHeight() / 2;
        // This clamps the icon centre to the component rows, so part of the icon stays visible
        // even when the value lies outside the axis range.
        if (keepCursorVisible) {
            y = Math.max(0, y);
            y = Math.min(getSize().height, y);
        }
        cursorIcon.paintIcon(this, g, x, y - halfHeight);
    }

    private Rectangle getCursorBounds() {
        int x = (int) (alignment * (getSize().width - cursorIcon.getIconWidth()));
        int y = coordinateAxis.worldToScreen(model.getValue()) - cursorIcon.getIconHeight() / 2;
        return new Rectangle(x, y, cursorIcon.getIconWidth(), cursorIcon.getIconHeight());
    }

    private Point getCursorLocation() {
        int x = (int) (alignment * (getSize().width - cursorIcon.getIconWidth()));
        int y = coordinateAxis.worldToScreen(model.getValue());
        return new Point(x, y);
    }

}
