/*
 * Draws a fixed image in an inset box and keeps it in step with a ButtonModel. A mouse listener
 * tracks the pressed flag and reports selection to the model. A model listener repaints on each
 * change. Minimum and preferred size are the image size plus the insets.
 */
package com.daltevex.button;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A button showing an image inside the given insets. The image moves one pixel right and down
 * while pressed or while the model's state is on; selection is reported on release.
 */
public class ImageButtonView extends ButtonView {

    public ImageButtonView(final ButtonModel buttonModel, final Image image, final int insetLeft, final int insetRight, final int insetTop, final int insetBottom) {
        this.buttonModel = buttonModel;
        this.image = image;
        this.insetLeft = insetLeft;
        this.insetRight = insetRight;
        this.insetTop = insetTop;
        this.insetBottom = insetBottom;

        // On release, the flag is cleared and a repaint queued before the model is told, so the
        // pressed shift ends even when the model's state stays off.
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                buttonDepressed = true;
                repaint();
            }

            public void mouseReleased(MouseEvent e) {
                buttonDepressed = false;
                repaint();
                buttonModel.setSelected(ImageButtonView.this);
            }
        });
        // Repaints on each model change, so a state switched elsewhere, such as by
        // SwitchingButtonController on press, moves the image.
        buttonModel.addButtonListener(new ButtonAdapter() {
            public void buttonStateChanged(ButtonEvent e) {
                repaint();
            }
        });
    }

    public void paint(Graphics g) {
        super.paint(g);
        // With insetLeft 3 and insetTop 2 the image is drawn at (3, 2), and at (4, 3) while
        // pressed or on.
        int shift = buttonDepressed || buttonModel.isStateOn() ? 1 : 0;
        g.drawImage(image, insetLeft + shift, insetTop + shift, this);
    }

    public Dimension getMinimumSize() {
        // Image returns -1 while its size is unknown, so the clamp keeps the size at the insets
        // alone: insets of 2 on each side give 4 by 4 until the image loads.
        return new Dimension(insetLeft + Math.max(image.getWidth(this), 0) + insetRight,
                insetTop + Math.max(image.getHeight(this), 0) + insetBottom);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    protected void updateScreenValues() {
    }

    /**
     * Set only on press and cleared only on release, by the mouse listener.
     */
    private boolean buttonDepressed = false;
    private final ButtonModel buttonModel;
    private final Image image;
    private final int insetLeft;
    private final int insetRight;
    private final int insetTop;
    private final int insetBottom;
}
